/*
 * Drives the crouton queue on Robolectric's main looper, moving fake time forward to check that
 * croutons show one at a time, that cancelling empties the queue, and that a crouton for a
 * finished activity does not hold up the next one.
 */
package app.crouton;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CroutonManagerTest {

	/** The manager is one per process: drop what an earlier test left queued. */
	@Before
	public void emptyQueue() {
		Crouton.cancelAllCroutons();
	}

	private static void waitFor(long millis) {
		// Runs every main-looper task due within the given time, so delayed show and hide messages
		// fire without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void aSecondCroutonWaitsUntilTheFirstIsHidden() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		Crouton first = Crouton.makeText(activity, "first", Style.DEFAULT);
		Crouton second = Crouton.makeText(activity, "second", Style.ALERT);
		long shown = SystemClock.uptimeMillis();
		first.show();
		second.show();
		waitFor(10);
		// Polls in 100 ms steps, at most 100 of them (about ten seconds), while the first is up;
		// the second must never be showing during that time.
		for (int step = 0; first.isShowing() && step < 100; step++) {
			assertFalse(second.isShowing());
			waitFor(100);
		}
		// 3000 ms shown after the 400 ms in animation.
		assertTrue(SystemClock.uptimeMillis() - shown >= 3400);
		// The extra second covers the first crouton's 400 ms out animation and the hand-over to
		// the second.
		waitFor(1000);
		assertFalse(first.isShowing());
		assertTrue(second.isShowing());
	}

	@Test
	public void cancelAllTakesTheShownOneOffAndDropsTheQueue() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		Crouton first = Crouton.makeText(activity, "first", Style.DEFAULT);
		Crouton second = Crouton.makeText(activity, "second", Style.CONFIRM);
		first.show();
		second.show();
		waitFor(10);
		Crouton.cancelAllCroutons();
		assertFalse(first.isShowing());
		// Ten seconds is well past the default display time, so a second crouton still in the
		// queue would have appeared by now.
		waitFor(10000);
		assertFalse(second.isShowing());
	}

	@Test
	public void aCroutonForAFinishingActivityMakesWayForTheNext() {
		Activity finishing = Robolectric.setupActivity(Activity.class);
		// The activity is finished before its crouton is queued, and the next crouton must still
		// appear within 10 ms.
		finishing.finish();
		Crouton next = Crouton.makeText(Robolectric.setupActivity(Activity.class), "next", Style.CONFIRM);
		Crouton.makeText(finishing, "lost", Style.ALERT).show();
		next.show();
		waitFor(10);
		assertTrue(next.isShowing());
	}
}
