/*
 * Delivers queued broadcast reports on the looper's thread: message 1 drains the owner's pending
 * list and calls every listener of each report with the owner's context and the report's payload;
 * any other code goes to the base Handler.
 */
package app.emoji;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class DispatchHandler 
extends Handler {

	private EmojiCategory owner;

	DispatchHandler(EmojiCategory owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			// deliver pending reports until the queue is empty
			while (true) {
				int count;
				BroadcastRecord[] reports;
				// Copy and clear under the lock, then call listeners outside it, so other threads
				// can keep adding reports meanwhile; those are picked up by the next pass, and the
				// loop ends only when a pass finds the list empty.
				synchronized (owner.lock) {
					count = owner.pending.size();
					if (count <= 0){
						return;
					}
					reports = new BroadcastRecord[count];
					owner.pending.toArray(reports);
					owner.pending.clear();
				}
				for (int k = 0; k < reports.length; k++) {
					BroadcastRecord report = reports[k];
					for (int i = 0; i < report.listeners.size(); i++) {
						report.listeners.get(i).listener
							.onReceive(owner.context, report.payload);
					}
				}
			}
		default:
			super.handleMessage(msg);
		}
	}
}
