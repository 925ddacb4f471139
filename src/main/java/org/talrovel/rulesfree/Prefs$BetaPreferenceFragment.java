package org.talrovel.rulesfree;

import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * This fragment shows the beta preferences only.
 */
public class Prefs$BetaPreferenceFragment extends PreferenceFragment {

	/**
	 * Loads only preference_beta and writes nothing to SharedPreferences.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.preference_beta);
	}

}
