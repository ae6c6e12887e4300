/*
 * Cancels the activity's spawn timer and then finishes the activity, ending the timed display.
 */
package app.emoji;

final class FinishTimerRunnable implements Runnable {
	FinishTimerRunnable(SmileyAnimActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		activity.timer.cancel();
		activity.finish();
	}
	private SmileyAnimActivity activity;
}
