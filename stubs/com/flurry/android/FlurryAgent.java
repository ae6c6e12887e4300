/*
 * Stand-in for the Flurry analytics agent: no served version has onStartSession(Context, String).
 * It keeps the open sessions and the logged events in memory and writes them to the log; nothing
 * is sent anywhere.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";
	private static final List<Context> sessions = new ArrayList<Context>();
	private static final List<String> events = new ArrayList<String>();

	public static synchronized void onStartSession(Context context, String apiKey) {
		sessions.add(context);
		Log.i(TAG, "session started for " + context.getClass().getName() + " with key " + apiKey);
	}

	public static synchronized void onEndSession(Context context) {
		sessions.remove(context);
		Log.i(TAG, "session ended for " + context.getClass().getName());
	}

	public static synchronized void logEvent(String eventId) {
		events.add(eventId);
		Log.i(TAG, "event " + eventId + " (" + sessions.size() + " open sessions)");
	}
}
