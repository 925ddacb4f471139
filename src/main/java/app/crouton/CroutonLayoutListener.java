package app.crouton;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Once the crouton's view is laid out: starts its in animation, announces its text and schedules
 * the hide message for after the display time.
 */
class CroutonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final CroutonManager manager;
	final View view;
	final Crouton crouton;

	CroutonLayoutListener(CroutonManager m, View v, Crouton c) {
		manager = m;
		view = v;
		crouton = c;
	}

	@Override
	public void onGlobalLayout() {
		view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		view.startAnimation(crouton.getInAnimation());
		CroutonManager.announceAccessibilityEvent(view.getContext(), ((TextView) view).getText());
		manager.scheduleMessageDelayed(crouton, -1040155167, // hide crouton
				crouton.getConfiguration().durationInMilliseconds + crouton.getInAnimation().getDuration());
	}
}
