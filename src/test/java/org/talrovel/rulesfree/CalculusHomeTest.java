/*
 * Checks the launcher end to end under Robolectric: the four pages and their rows, which page
 * transformer the pager gets, what each app-page row starts or shows, the changelog dialog's
 * buttons, the window flags and the transition options bundle. Preferences are written through
 * Home.setPref before each activity opens, because CalculusHome reads them in onCreate.
 */
package org.talrovel.rulesfree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CalculusHomeTest {

	private static String[] rows(CalculusHome home, int page) {
		// Home.page scrolls the pager to the page first, so that page's fragment exists.
		ListAdapter adapter = Home.page(home, page).getListAdapter();
		// Copies the adapter's rows into an array so a whole page can be compared with
		// assertArrayEquals.
		String[] rows = new String[adapter.getCount()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = (String) adapter.getItem(i);
		}
		return rows;
	}

	@Test
	public void showsFourPagesWithTheirRows() {
		CalculusHome home = Home.open();
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals("Flashcards & Quiz", pager.getAdapter().getPageTitle(1));
		assertArrayEquals(new String[] {"Derivative Rules", "Integral Rules", "Other Integration",
				"Power Series", "Trig Identities"}, rows(home, 0));
		assertEquals("Integral Quiz", rows(home, 1)[4]);
		assertArrayEquals(new String[] {"AP Calculus Sample Tests", "Convergence Tests"}, rows(home, 2));
		assertArrayEquals(new String[] {"Settings", "Send Feedback", "About", "Help"}, rows(home, 3));
		// Reads the pager's private transformer field; null shows that no transformer is set under
		// the default preferences.
		assertNull(ReflectionHelpers.getField(pager, "mPageTransformer"));
	}

	@Test
	public void fancyViewPagerUsesZoomOutTransformer() {
		Home.setPref("fancy_viewpager", true);
		ViewPager pager = (ViewPager) Home.open().findViewById(R.id.pager);
		assertTrue(ReflectionHelpers.getField(pager, "mPageTransformer") instanceof ZoomOutPageTransformer);
	}

	@Test
	@Config(qualifiers = "sw600dp")
	public void tabletsGetTheZoomOutPagesByDefault() {
		ViewPager pager = (ViewPager) Home.open().findViewById(R.id.pager);
		assertTrue(ReflectionHelpers.getField(pager, "mPageTransformer") instanceof ZoomOutPageTransformer);
	}

	@Test
	public void appPageOpensSettingsOnTheCombinedPage() {
		// Row 0 of the app page is Settings; the intent must open Prefs straight on the combined
		// fragment with the headers hidden.
		Intent settings = Home.tap(Home.open(), 3, 0).intent;
		assertEquals(Prefs.class.getName(), settings.getComponent().getClassName());
		assertEquals(Prefs.CombinedPreferenceFragment.class.getName(),
				settings.getStringExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT));
		assertTrue(settings.getBooleanExtra(PreferenceActivity.EXTRA_NO_HEADERS, false));
	}

	@Test
	public void sendFeedbackAsksThenDraftsAnEmail() {
		CalculusHome home = Home.open();
		// A null result shows the feedback row starts nothing by itself and only opens the dialog.
		assertNull(Home.tap(home, 3, 1));
		AlertDialog dialog = Home.latestDialog();
		assertEquals("Email Developer?", Home.title(dialog));
		Home.press(dialog, AlertDialog.BUTTON_POSITIVE);
		Intent email = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals("mailto:feedback@rules.example", email.getDataString());
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("Debugging Info: v1.0fd"));
	}

	@Test
	public void appPageOpensAboutAndHelp() {
		CalculusHome home = Home.open();
		ShadowActivity.IntentForResult about = Home.tap(home, 3, 2);
		assertEquals(About.class.getName(), about.intent.getComponent().getClassName());
		// Without the transition preference, no options bundle is passed.
		assertNull(about.options);
		assertNull(Home.tap(home, 3, 3));
		AlertDialog help = Home.latestDialog();
		assertEquals(home.getString(R.string.home_help_title), Home.title(help));
		Home.press(help, AlertDialog.BUTTON_NEUTRAL);
		// The neutral button closes the help dialog.
		assertTrue(!help.isShowing());
	}

	@Test
	public void changelogDialogLeadsToFeedbackAndHelp() {
		// The changelog dialog appears in onCreate only while this preference is on.
		Home.setPref("changelog", true);
		Home.open();
		AlertDialog changelog = Home.latestDialog();
		assertEquals("What's New", Home.title(changelog));
		Home.press(changelog, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Email Developer?", Home.title(Home.latestDialog()));

		// A second home screen gives a fresh changelog for testing the Help button, because
		// pressing Feedback closed the first one.
		Home.open();
		Home.press(Home.latestDialog(), AlertDialog.BUTTON_NEUTRAL);
		assertEquals("Help", Home.title(Home.latestDialog()));
	}

	@Test
	public void windowPreferencesSetTheFlags() {
		int flags = Home.open().getWindow().getAttributes().flags;
		// With the default preferences, neither flag is set.
		assertEquals(0, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertEquals(0, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Home.setPref("screen", true);
		Home.setPref("hide_status_bar", true);
		// A new activity picks up the changed preferences when it is created and resumed.
		flags = Home.open().getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}

	@Test
	public void transitionsPassASceneTransitionBundle() {
		Home.setPref("transition_animations", true);
		// Tapping the first formulas row with transitions on must pass an options bundle.
		assertNotNull(Home.tap(Home.open(), 0, 0).options);
	}
}
