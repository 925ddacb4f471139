/*
 * Prints rather than asserts: each page of the home activity's pager is selected in turn, and its
 * title and list rows go to standard output. A run fails only when a cast, lookup or null breaks
 * along the way.
 */
package org.talrovel.rulesfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host does: the package manager's launch intent, then the activity it
 * names, and prints what the home screen shows. Run it with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// This is null when the manifest declares no launcher activity, and the next statement
		// would then fail.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		FragmentActivity home = (FragmentActivity) Robolectric.buildActivity(launcher, launch).setup().get();

		System.out.println(home.getTitle());
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		for (int page = 0; page < pager.getAdapter().getCount(); page++) {
			pager.setCurrentItem(page, false);
			// Idling the main looper lets the pager commit the page's fragment before it is looked
			// up by tag.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("\n== " + pager.getAdapter().getPageTitle(page));
			// The tag follows the support FragmentPagerAdapter naming of pager id then position;
			// for example, page 2 of a pager with id 7 is "android:switcher:7:2".
			ListFragment shown = (ListFragment) home.getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + pager.getId() + ":" + page);
			ListAdapter rows = shown.getListAdapter();
			for (int row = 0; row < rows.getCount(); row++) {
				System.out.println("   " + rows.getItem(row));
			}
		}
	}
}
