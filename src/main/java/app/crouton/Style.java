package app.crouton;

/**
 * The background colour of a crouton: blue for information, green for confirmation, red for alerts.
 */
public class Style {

	public static final Style DEFAULT = new Style(android.R.color.holo_blue_light);
	public static final Style CONFIRM = new Style(android.R.color.holo_green_light);
	public static final Style ALERT = new Style(android.R.color.holo_red_light);

	/** Colour resource id. */
	final int backgroundColor;

	private Style(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
}
