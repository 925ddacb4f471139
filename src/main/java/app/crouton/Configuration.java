package app.crouton;

/**
 * How long a crouton stays on screen once it is shown.
 */
public class Configuration {

	/** Display time, without the in and out animations. */
	final int durationInMilliseconds;

	private Configuration(Builder builder) {
		durationInMilliseconds = builder.durationInMilliseconds;
	}

	public static class Builder {

		private int durationInMilliseconds = 3000;

		public Builder setDuration(int duration) {
			durationInMilliseconds = duration;
			return this;
		}

		public Configuration build() {
			return new Configuration(this);
		}
	}
}
