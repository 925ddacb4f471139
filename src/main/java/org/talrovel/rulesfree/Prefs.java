/*
 * Stores and edits the app's settings in the default SharedPreferences. The static helpers read
 * single keys, each with its own fallback, and are called from other screens such as Flashcards,
 * which checks screen-on, status-bar and deck options. When shown, the activity puts a tiled
 * texture on the action bar. On devices whose isTablet resource is false it can swap the content
 * for the combined fragment; otherwise onBuildHeaders supplies a header list. Only the four nested
 * fragments pass isValidFragment.
 */
package org.talrovel.rulesfree;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import java.util.List;

public class Prefs extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* Get the ActionBar. */
		ActionBar actionBar = getActionBar();

		/* Enable back navigation. */
		if (actionBar != null) {
			// Lets the home button reach onOptionsItemSelected, where it finishes this activity.
			actionBar.setDisplayHomeAsUpEnabled(true);
			/* Set the texture of the ActionBar. */
			Bitmap textureTile = BitmapFactory.decodeResource(getResources(),
					R.drawable.ab_texture_tile_example);
			BitmapDrawable textureDrawable = new BitmapDrawable(getResources(),
					textureTile);
			textureDrawable.setTileModeXY(Shader.TileMode.REPEAT,
					Shader.TileMode.REPEAT);
			actionBar.setBackgroundDrawable(textureDrawable);
		}

		// Null when the activity is opened without a named fragment.
		final String fragmentToShow = getIntent().getStringExtra(
				EXTRA_SHOW_FRAGMENT);

		/* Add a CombinedPreferenceFragment if the user is not using a tablet. */
		if (!getResources().getBoolean(R.bool.isTablet) && fragmentToShow != null
				&& !fragmentToShow.equals(CombinedPreferenceFragment.class.getName())) {
			// Runs only on non-tablets that ask for a fragment other than the combined one. For
			// example, a request for BetaPreferenceFragment by name still shows the combined list
			// here. A request naming CombinedPreferenceFragment, as Flashcards sends on phones,
			// skips this branch. So does an intent with no extra.
			getFragmentManager().beginTransaction()
					.replace(android.R.id.content, new CombinedPreferenceFragment())
					.commit();
		}
	}

	@Override
	protected boolean isValidFragment(String fragmentName) {
		// Names are "org.talrovel.rulesfree.Prefs$" plus the simple name, matching getName() of
		// the fragment classes nested in Prefs. A fragment missing from this list is refused when it is requested
		// by name.
		final String FRAGMENT_PREFIX = Prefs.class.getName() + "$";

		/* Whitelist the following PreferenceFragments. */
		return fragmentName.equals(FRAGMENT_PREFIX + "CombinedPreferenceFragment")
				|| fragmentName.equals(FRAGMENT_PREFIX + "BetaPreferenceFragment")
				|| fragmentName.equals(FRAGMENT_PREFIX
						+ "FlashcardsAndQuizPreferenceFragment")
				|| fragmentName.equals(FRAGMENT_PREFIX + "AppPreferenceFragment");
	}

	public static boolean isKeepScreenOn(Context context) {
		// False until the user turns it on, so the screen may dim by default.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				"screen", false);
	}

	public static boolean isStatusBarHidden(Context context) {
		// Defaults to false, so the status bar stays visible unless the user hides it.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				"hide_status_bar", false);
	}

	public static boolean isHyperbolicFlashcards(Context context) {
		// Defaults to false, so the twelve hyperbolic derivative cards (slots 24–35 in Flashcards)
		// stay out of the deck unless enabled.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				"hyperbolic_flashcards", false);
	}

	public static boolean isInverseFlashcards(Context context) {
		// Unlike the other flags this defaults to true. The inverse-trig cards (derivative slots
		// 18–23 and integral slots 51–53) are dealt unless the user turns them off.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				"inverse_flashcards", true);
	}

	public static boolean isChangelogEnabled(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				"changelog", false);
	}

	public static boolean isTransitionAnimationsEnabled(Context context) {
		// Always false below Lollipop, whatever value is stored.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
				&& PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
						"transition_animations", false);
	}

	public static boolean isFancyViewPagerEnabled(Context context) {
		// The fallback comes from the isTablet resource. Tablets therefore get the effect until
		// the user turns it off, and phones get it only after turning it on.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				"fancy_viewpager", context.getResources().getBoolean(R.bool.isTablet));
	}

	/**
	 * @see android.preference.PreferenceActivity#onBuildHeaders(java.util.List)
	 */
	@Override
	public void onBuildHeaders(List<Header> target) {
		final ActionBar actionBar = getActionBar();
		/* Set the texture of the ActionBar. */
		if (actionBar != null) {
			Bitmap textureTile = BitmapFactory.decodeResource(getResources(),
					R.drawable.ab_texture_tile_example);
			BitmapDrawable textureDrawable = new BitmapDrawable(getResources(),
					textureTile);
			textureDrawable.setTileModeXY(Shader.TileMode.REPEAT,
					Shader.TileMode.REPEAT);
			actionBar.setBackgroundDrawable(textureDrawable);
		}

		// Fills target from XML. Opening a header's fragment by name still has to pass
		// isValidFragment.
		loadHeadersFromResource(R.xml.preference_headers, target);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Ends the settings screen and returns to whatever started it.
			finish();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * This fragment shows the combined preferences.
	 */
	public static class CombinedPreferenceFragment extends PreferenceFragment {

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

	/**
	 * This fragment shows the app preferences only.
	 */
	public static class AppPreferenceFragment extends PreferenceFragment {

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

	/**
	 * This fragment shows the Flashcards & Quiz preferences only.
	 */
	public static class FlashcardsAndQuizPreferenceFragment extends
			PreferenceFragment {

		@Override
		public void onCreate(final Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			// Unlike the combined and app fragments, this one leaves tablet_mode as it is.
			addPreferencesFromResource(R.xml.preference_flashcards_and_quiz);
		}
	}

	/**
	 * This fragment shows the beta preferences only.
	 */
	public static class BetaPreferenceFragment extends PreferenceFragment {

		@Override
		public void onCreate(final Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			// Loads only the beta options and stores nothing extra.
			addPreferencesFromResource(R.xml.preference_beta);
		}
	}
}
