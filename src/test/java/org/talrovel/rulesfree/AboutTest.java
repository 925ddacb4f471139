/*
 * Opens the About screen the way a user would, from row 2 of the home screen's fourth page. It
 * then checks the version text, the feedback dialog's email intent, the licenses screen, and that
 * the keep screen on preference sets the window flag.
 */
package org.talrovel.rulesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void showsTheVersionSendsFeedbackAndOpensLicenses() {
		// Page 3, row 2 is the About row on the app page.
		About about = Home.openFromHome(About.class, 3, 2);
		assertEquals("v1.0", ((TextView) about.findViewById(R.id.about_versiontextView)).getText().toString());

		about.findViewById(R.id.about_feedback_button).performClick();
		AlertDialog dialog = Home.latestDialog();
		assertEquals("Email Developer?", Home.title(dialog));
		Home.press(dialog, AlertDialog.BUTTON_POSITIVE);
		Intent email = shadowOf(about).getNextStartedActivity();
		assertEquals("mailto:feedback@rules.example", email.getDataString());
		// Only the start of the email body is compared, so the debugging text after it may vary.
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("Debugging Info: v1.0fd160m"));

		about.findViewById(R.id.about_licenses_button).performClick();
		Intent licenses = shadowOf(about).getNextStartedActivity();
		assertEquals(AboutHelper.class.getName(), licenses.getComponent().getClassName());
		// Starting the licenses screen from the captured intent checks that it can be created and
		// set up.
		Home.start(AboutHelper.class, licenses);
	}

	@Test
	public void keepScreenOnReachesAbout() {
		// Written before the screen opens, so About reads the value as it starts.
		Home.setPref("screen", true);
		About about = Home.openFromHome(About.class, 3, 2);
		assertTrue((about.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}
}
