/*
 * Runnable that calls updateAnimOffService on the MainActivity it holds each time it runs.
 */
package app.emoji;

import com.obralin.fallingemo.MainActivity;

final class TaskRunnable implements Runnable {
	
	private MainActivity owner;
	
	TaskRunnable(MainActivity player) {
		owner = player;
	}

	@Override
	public final void run() {
		owner.updateAnimOffService();
	}
}
