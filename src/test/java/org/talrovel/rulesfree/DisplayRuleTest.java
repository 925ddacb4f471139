/*
 * Opens rule sheets from the home screen and checks what the WebView loads, the menu items, the
 * sample-test course picker, and how a sheet is scaled on phones compared with tablets.
 */
package org.talrovel.rulesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceActivity;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class DisplayRuleTest {

	private static String shownHtml(DisplayRule rule) {
		// Returns the HTML last given to loadDataWithBaseURL, through which the rule screen shows
		// its sheet image.
		return shadowOf((WebView) rule.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void trigIdentitiesFromFormulas() {
		// Page 0, row 4 is Trig Identities in the formulas list.
		DisplayRule rule = Home.openFromHome(DisplayRule.class, 0, 4);
		assertEquals("Trig Identities", rule.getTitle());
		// Robolectric's default screen is medium density.
		assertTrue(shownHtml(rule).contains("file:///android_asset/rules/trigmedium.png"));

		// Menu items are passed straight to onOptionsItemSelected, with no real menu.
		rule.onOptionsItemSelected(new RoboMenuItem(R.id.help));
		AlertDialog help = Home.latestDialog();
		assertEquals(rule.getString(R.string.rules_formulas_help_title), Home.title(help));
		Home.press(help, AlertDialog.BUTTON_POSITIVE);

		rule.onOptionsItemSelected(new RoboMenuItem(R.id.settings));
		Intent settings = shadowOf(rule).getNextStartedActivity();
		assertEquals(Prefs.class.getName(), settings.getComponent().getClassName());
		assertEquals(Prefs.CombinedPreferenceFragment.class.getName(),
				settings.getStringExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT));

		// The home (up) item finishes the screen.
		rule.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(rule.isFinishing());
	}

	@Test
	public void convergenceTestsFromExtras() {
		// Row 1 of the extras page opens the same screen with a different sheet.
		DisplayRule rule = Home.openFromHome(DisplayRule.class, 2, 1);
		assertEquals("Convergence Tests", rule.getTitle());
		assertTrue(shownHtml(rule).contains("rules/convergencetestsmedium.png"));
	}

	@Test
	public void sampleTestsPickACourseAndViewItsPage() {
		CalculusHome home = Home.open();
		Home.tap(home, 2, 0);
		AlertDialog courses = Home.latestDialog();
		assertEquals("Select Course:", Home.title(courses));
		// Item 1 picks the BC course and must start a view intent for its sample page; item 0,
		// tried next, must lead to the AB page.
		shadowOf(courses).clickOnItem(1);
		Intent bc = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, bc.getAction());
		assertEquals(Uri.parse("http://www.collegeboard.com/student/testing/ap/calculus_bc/samp.html"), bc.getData());
		// The picker is opened again because choosing an item closed the first one.
		Home.tap(home, 2, 0);
		shadowOf(Home.latestDialog()).clickOnItem(0);
		assertTrue(shadowOf(home).getNextStartedActivity().getDataString().contains("calculus_ab"));
	}

	@Test
	public void phoneScalesTheSheetToTheScreen() {
		DisplayRule rule = Home.openFromHome(DisplayRule.class, 0, 4);
		assertTrue(((WebView) rule.findViewById(R.id.web_view)).getSettings().getUseWideViewPort());
		DisplayMetrics metrics = new DisplayMetrics();
		metrics.widthPixels = 720;
		// Calls the private computeInitialScale by reflection with 4, 5 and a screen 720 pixels
		// wide, which must give 78.
		int scale = ReflectionHelpers.callInstanceMethod(rule, "computeInitialScale",
				ClassParameter.from(int.class, 4), ClassParameter.from(int.class, 5),
				ClassParameter.from(DisplayMetrics.class, metrics));
		assertEquals(78, scale);
	}

	@Test
	@Config(qualifiers = "sw600dp")
	public void tabletKeepsTheWebViewDefaults() {
		// On a sw600dp screen the wide viewport stays off, so the phone scaling is not applied.
		DisplayRule rule = Home.openFromHome(DisplayRule.class, 0, 4);
		assertFalse(((WebView) rule.findViewById(R.id.web_view)).getSettings().getUseWideViewPort());
	}
}
