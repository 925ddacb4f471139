/*
 * Handles a choice in a two-item list dialog by opening a fixed external web page in whatever app
 * handles viewing it. Item 0 opens one sample test page and item 1 opens the other; other indices
 * do nothing.
 */
package org.talrovel.rulesfree;

import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

class SampleTestClickListener implements DialogInterface.OnClickListener {

    final ExtrasFragmentItemClickListener host;

    SampleTestClickListener(ExtrasFragmentItemClickListener host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // In a list dialog, which is the tapped item's position, so the dialog's item order must
        // match these branches.
        if (which == 0) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "http://www.collegeboard.com/student/testing/ap/calculus_ab/samp.html"));
            // The activity and the transition preference come from the fragment held by the host
            // listener.
            ActivityCompat.startActivity(host.fragment.getActivity(), intent,
                    Prefs.isTransitionAnimationsEnabled(host.fragment.getActivity())
                            ? ActivityOptions.makeSceneTransitionAnimation(host.fragment.getActivity()).toBundle() : null);
        } else if (which == 1) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "http://www.collegeboard.com/student/testing/ap/calculus_bc/samp.html"));
            ActivityCompat.startActivity(host.fragment.getActivity(), intent,
                    Prefs.isTransitionAnimationsEnabled(host.fragment.getActivity())
                            ? ActivityOptions.makeSceneTransitionAnimation(host.fragment.getActivity()).toBundle() : null);
        }
    }
}
