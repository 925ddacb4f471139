package org.talrovel.rulesfree;

import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * This fragment shows the Flashcards & Quiz preferences only.
 */
public class Prefs$FlashcardsAndQuizPreferenceFragment extends
		PreferenceFragment {

	/**
	 * Loads only preference_flashcards_and_quiz; isValidFragment lists it, so it can be opened by
	 * name.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.preference_flashcards_and_quiz);
	}

}
