/*
 * A public, non-final flag, so any code can turn logging on at runtime.
 */
package app.log;

/**
 * The app's logging switch, off by default, and the tag its messages go under.
 */
public final class LOG {

	public static boolean enabled = false;

	public static String getTag() {
		return "fallingemo";
	}
}
