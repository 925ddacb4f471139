package org.talrovel.rulesfree;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

/**
 * This fragment shows the app preferences only.
 */
public class Prefs$AppPreferenceFragment extends PreferenceFragment {

	/**
	 * Writes tablet_mode before inflating preference_app. commit() blocks until the value is
	 * stored, so it is already saved when the preferences load.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* Save whether this is a tablet or not in SharedPreferences. */
		PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
				.putBoolean("tablet_mode", getResources().getBoolean(R.bool.isTablet))
				.commit();

		addPreferencesFromResource(R.xml.preference_app);
	}

}
