/*
 * Opens the rule display screen for a tapped row in the formulas list, with a scene transition
 * when the preference enables it.
 */
package org.talrovel.rulesfree;

import android.app.ActivityOptions;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;

class FormulasItemClickListener implements AdapterView.OnItemClickListener {

    final CalculusHome.FormulasFragment fragment;

    FormulasItemClickListener(CalculusHome.FormulasFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), DisplayRule.class);
        // Rows are zero-based but rule numbers start at 1, so position 0 requests rule 1 and
        // position 9 requests rule 10.
        intent.putExtra("com.ten22.rulesfree.rule", position + 1);
        ActivityCompat.startActivity(fragment.getActivity(), intent,
                Prefs.isTransitionAnimationsEnabled(fragment.getActivity())
                        ? ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity()).toBundle() : null);
    }
}
