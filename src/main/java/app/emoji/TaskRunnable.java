package app.emoji;

/**
 * Each run just calls updateAnimOffService on the player given at construction.
 */
final class TaskRunnable implements Runnable {
	
	private Player owner;
	
	TaskRunnable(Player player) {
		owner = player;
	}

	@Override
	public final void run() {
		owner.updateAnimOffService();
	}
}
