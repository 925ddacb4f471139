/*
 * Sends taps on a CalculusHome fragment's app list to one of four places: the settings screen, the
 * About screen, or the feedback or help dialog on the hosting activity. The dialog branches cast
 * the hosting activity to CalculusHome, so the fragment must be attached to one.
 */
package org.talrovel.rulesfree;

import android.app.ActivityOptions;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;

/**
 * List positions: 0 settings, 1 feedback dialog, 2 About, 3 help. Other positions do nothing.
 */
class AppFragmentItemClickListener implements AdapterView.OnItemClickListener {
	final CalculusHome.AppFragment fragment;
	AppFragmentItemClickListener(CalculusHome.AppFragment af) { fragment = af; }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			final Intent i = new Intent(fragment.getActivity(), Prefs.class);
			// On layouts other than tablet, the preference screen skips its header list and opens
			// the combined preference fragment directly. Tablets get the default headers view.
			if (!fragment.getResources().getBoolean(R.bool.isTablet)) {
				i.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Prefs.CombinedPreferenceFragment.class.getName());
				i.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
			}
			fragment.startActivity(i);
		}
		else if (position == 1) {
			((CalculusHome) fragment.getActivity()).showFeedbackDialog();
		}
		else if (position == 2) {
			final Intent i = new Intent(fragment.getActivity(), About.class);
			// The scene transition animation is used only when the user's preference allows it.
			// Otherwise the activity starts with no options bundle.
			if (Prefs.isTransitionAnimationsEnabled(fragment.getActivity())) {
				final ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity());
				ActivityCompat.startActivity(fragment.getActivity(), i, options.toBundle());
			}
			else {
				ActivityCompat.startActivity(fragment.getActivity(), i, null);
			}
		}
		else if (position == 3) {
			((CalculusHome) fragment.getActivity()).showHelpDialog();
		}
	}
}
