/*
 * Click handler that logs an analytics event, opens the system accessibility settings screen and
 * then dismisses the dialog it was given.
 */
package app.emoji;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.obralin.fallingemo.MainActivity;

public final class SettingsClickListener implements View.OnClickListener {
    private MainActivity activity;
    private final Dialog dialog;

    public SettingsClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        FlurryAgent.logEvent("MAIN_SCREEN_ACTIVATION");
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // Request code 0, so the result comes back to the activity's onActivityResult.
        activity.startActivityForResult(intent, 0);
        dialog.dismiss();
    }
}
