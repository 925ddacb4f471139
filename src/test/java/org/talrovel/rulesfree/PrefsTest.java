/*
 * Checks how the settings activity chooses what to show, by screen width and by the fragment named
 * in its intent. On phone-sized configurations it shows the single combined page, both when opened
 * from home and when another page is requested. A tablet-width qualifier yields a header list
 * instead, and a fragment name outside the accepted set must make setup throw.
 */
package org.talrovel.rulesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Fragment;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

	/**
	 * Returns the first PreferenceFragment currently added, or null when none is, in which case
	 * callers fail on their first dereference.
	 */
	private static PreferenceFragment shownFragment(Prefs prefs) {
		for (Fragment fragment : prefs.getFragmentManager().getFragments()) {
			if (fragment instanceof PreferenceFragment && fragment.isAdded()) {
				return (PreferenceFragment) fragment;
			}
		}
		return null;
	}

	@Test
	public void phoneOpensTheCombinedPageWithEverySetting() {
		PreferenceFragment page = shownFragment(Home.openFromHome(Prefs.class, 3, 0));
		assertEquals(Prefs.CombinedPreferenceFragment.class, page.getClass());
		// Each key must resolve on this one page, proving that settings from every section were
		// merged into it; the key also serves as the failure message.
		for (String key : new String[] {"screen", "hide_status_bar", "changelog", "inverse_flashcards",
				"hyperbolic_flashcards", "transition_animations", "fancy_viewpager"}) {
			assertNotNull(key, page.findPreference(key));
		}
	}

	@Test
	public void phoneSwapsAnotherPageForTheCombinedOne() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Prefs.class)
				.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Prefs.BetaPreferenceFragment.class.getName());
		Prefs prefs = Home.start(Prefs.class, intent);
		// The intent names the beta page, yet the fragment in the content container must be the
		// combined one.
		assertEquals(Prefs.CombinedPreferenceFragment.class,
				prefs.getFragmentManager().findFragmentById(android.R.id.content).getClass());
	}

	@Test(expected = IllegalArgumentException.class)
	public void refusesAFragmentItDoesNotList() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Prefs.class)
				.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, "org.talrovel.rulesfree.Prefs$Unknown");
		Robolectric.buildActivity(Prefs.class, intent).setup();
	}

	@Test
	@Config(qualifiers = "sw600dp")
	public void tabletShowsTheThreeHeaders() {
		Prefs prefs = Home.openFromHome(Prefs.class, 3, 0);
		// With no fragment extra on a tablet, the activity lists headers, and the first header's
		// fragment is the app page.
		assertNull(prefs.getIntent().getStringExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT));
		assertEquals(3, prefs.getListAdapter().getCount());
		assertEquals(Prefs.AppPreferenceFragment.class.getName(),
				((PreferenceActivity.Header) prefs.getListAdapter().getItem(0)).fragment);
	}
}
