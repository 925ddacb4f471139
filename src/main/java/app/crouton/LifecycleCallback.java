package app.crouton;

/**
 * Told when a crouton is displayed and when it is removed.
 */
public interface LifecycleCallback {

	void onDisplayed();

	void onRemoved();
}
