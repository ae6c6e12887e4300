/*
 * Runnable that calls finish on the ClosableActivity it was built with each time it runs.
 */
package app.emoji;

final class FinishRunnable implements Runnable {

	private ClosableActivity target;

	FinishRunnable(ClosableActivity target) {
		this.target = target;
	}

	@Override
	public final void run() {
		target.finish();
	}
}
