/*
 * Sends the user from the activation help screen to the system accessibility settings on a click,
 * then closes the help screen.
 */
package app.emoji;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;

final class AccessibilityClickListener implements OnClickListener {
    private ActivationHelpActivity activity;

    AccessibilityClickListener(ActivationHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        // Marks the settings screen to be dropped from this task when the task is reset.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
