package org.talrovel.rulesfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Test helper: opens the home screen, taps its rows as a user would, and starts the screen that a
 * tap asked for.
 */
final class Home {

	static void setPref(String key, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean(key, value).commit();
	}

	static CalculusHome open() {
		return Robolectric.buildActivity(CalculusHome.class).setup().get();
	}

	static ListFragment page(CalculusHome home, int page) {
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		pager.setCurrentItem(page, false);
		shadowOf(Looper.getMainLooper()).idle();
		return (ListFragment) home.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + pager.getId() + ":" + page);
	}

	/** Taps a row and returns what it started, or null. */
	static ShadowActivity.IntentForResult tap(CalculusHome home, int page, int row) {
		ListView list = page(home, page).getListView();
		list.performItemClick(null, row, row);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(home).getNextStartedActivityForResult();
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Taps a row of the home screen and starts the screen it asked for. */
	static <T extends Activity> T openFromHome(Class<T> type, int page, int row) {
		Intent started = tap(open(), page, row).intent;
		if (!type.getName().equals(started.getComponent().getClassName())) {
			throw new AssertionError("started " + started);
		}
		return start(type, started);
	}

	static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static CharSequence title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle();
	}
}
