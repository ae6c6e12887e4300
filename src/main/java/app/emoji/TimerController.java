/*
 * Declares state only: the flags start false, and handler and task stay null until something
 * assigns them.
 */
package app.emoji;

import android.os.Handler;

/**
 * What TimerHandler drives: its state flags, its handler, hide() and a task that can be run and
 * stopped. Subclasses say what hiding, running and stopping do.
 */
abstract class TimerController {

	boolean enabled;
	boolean stopped;
	boolean active;
	Handler handler;
	Task task;

	abstract void hide();

	abstract static class Task {

		boolean waiting;

		abstract void run(int what, int arg1, int arg2, boolean force);

		abstract void stop();
	}
}
