/*
 * Holds one notice's text, style and display time, and hands itself to the CroutonManager
 * singleton on show, which later reads it back through the package-private getters. The bar view
 * is built lazily from the activity and style the first time getView is called. Both fade
 * animations last 400 ms. The detach methods null out the activity, view group and callback, and
 * once the activity is gone isShowing answers false without touching the view.
 */
package app.crouton;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * A short notice shown as a coloured bar on an activity, queued and shown one at a time by
 * CroutonManager.
 */
public final class Crouton {

	private final CharSequence text;
	private final Style style;
	/**
	 * Defaults to the builder's 3000 ms unless setConfiguration replaces it before the crouton is
	 * shown.
	 */
	private Configuration configuration = new Configuration.Builder().build();
	private Activity activity;
	private ViewGroup viewGroup;
	private LifecycleCallback lifecycleCallback;
	private View view;
	/**
	 * Its 400 ms is added to the display time when the hide is scheduled, so a default crouton is
	 * hidden 3000 + 400 = 3400 ms after layout.
	 */
	private final Animation inAnimation = new AlphaAnimation(0f, 1f);
	private final Animation outAnimation = new AlphaAnimation(1f, 0f);

	private Crouton(Activity activity, CharSequence text, Style style) {
		this.activity = activity;
		this.text = text;
		this.style = style;
		inAnimation.setDuration(400);
		outAnimation.setDuration(400);
	}

	public static Crouton makeText(Activity activity, CharSequence text, Style style) {
		return new Crouton(activity, text, style);
	}

	public Crouton setConfiguration(Configuration configuration) {
		this.configuration = configuration;
		return this;
	}

	public void show() {
		// Only queues the crouton with the process-wide manager; nothing is attached to the
		// activity here.
		CroutonManager.getInstance().addCrouton(this);
	}

	public static void cancelAllCroutons() {
		CroutonManager.getInstance().clearCroutons();
	}

	Configuration getConfiguration() {
		return configuration;
	}

	Animation getInAnimation() {
		return inAnimation;
	}

	Animation getOutAnimation() {
		return outAnimation;
	}

	Activity getActivity() {
		return activity;
	}

	boolean isShowing() {
		// Testing the activity first means a detached crouton reports false without building a
		// view; otherwise the view has no parent until the manager adds it.
		return activity != null && getView().getParent() != null;
	}

	/**
	 * The view is made once, on first use.
	 */
	View getView() {
		// Later calls return this same view, which is why its parent tells whether the crouton is
		// on screen.
		if (view == null) {
			CroutonBuilder builder = new CroutonBuilder();
			builder.context = activity;
			builder.style = style;
			CroutonView croutonView = builder.build();
			croutonView.setText(text);
			view = croutonView;
		}
		return view;
	}

	ViewGroup getViewGroup() {
		return viewGroup;
	}

	LifecycleCallback getLifecycleCallback() {
		return lifecycleCallback;
	}

	void detachActivity() {
		activity = null;
	}

	void detachViewGroup() {
		viewGroup = null;
	}

	void detachLifecycleCallback() {
		lifecycleCallback = null;
	}
}
