/*
 * Handles the timer controller's messages on the handler's thread. Message 1 stops and hides a
 * timer that is enabled and not yet stopped; message 2 clears the task's waiting flag, runs the
 * task once and then stops it.
 */
package app.emoji;

import android.os.Handler;
import android.os.Message;

final class TimerHandler extends Handler {
    private TimerController timer;

    TimerHandler(TimerController timerController) {
        this.timer = timerController;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Checking stopped turns repeated stop messages into no-ops, and queued duplicates
                // are removed.
                if (this.timer.enabled && !this.timer.stopped) {
                    this.timer.stopped = true;
                    this.timer.active = false;
                    this.timer.handler.removeMessages(1);
                    this.timer.hide();
                }
                break;
            case 2:
                this.timer.task.waiting = false;
                this.timer.task.run(5, 0, 0, false);
                this.timer.task.stop();
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
