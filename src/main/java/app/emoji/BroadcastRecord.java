/*
 * Plain holder that pairs a payload intent with the receivers it should reach. Its fields are set
 * and read directly.
 */
package app.emoji;

import android.content.BroadcastReceiver;
import android.content.Intent;

import java.util.ArrayList;

/**
 * One queued report for DispatchHandler: the payload and the listeners it goes to.
 */
final class BroadcastRecord {

	Intent payload;
	ArrayList<Entry> listeners;

	static final class Entry {
		BroadcastReceiver listener;
	}
}
