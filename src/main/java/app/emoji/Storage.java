/*
 * Uses one shared instance, store. loadObject opens a private file by name, reads the first object
 * in it and closes the stream on every path.
 */
package app.emoji;

import android.content.Context;

import java.io.ObjectInputStream;

import app.log.LOG;

/**
 * Reads back objects written to the app's private files with an ObjectOutputStream.
 */
final class Storage {

	static final Storage store = new Storage();

	boolean loggingEnabled = LOG.enabled;

	/**
	 * Null when the file is missing or cannot be read as an object.
	 */
	Object loadObject(Context context, String fileName) {
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(context.openFileInput(fileName));
			return in.readObject();
		} catch (Exception e) {
			// A missing file, a class that cannot be found and corrupt data all end here alike, so
			// callers see only null.
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	String getLogTag() {
		return LOG.getTag();
	}
}
