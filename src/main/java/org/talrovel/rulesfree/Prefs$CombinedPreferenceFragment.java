package org.talrovel.rulesfree;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

/**
 * This fragment shows the combined preferences.
 */
public class Prefs$CombinedPreferenceFragment extends PreferenceFragment {

	/**
	 * Writes tablet_mode before inflating the full preferences. commit() blocks until the value is
	 * stored.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* Save whether this is a tablet or not in SharedPreferences. */
		PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
				.putBoolean("tablet_mode", getResources().getBoolean(R.bool.isTablet))
				.commit();

		addPreferencesFromResource(R.xml.preferences);
	}

}
