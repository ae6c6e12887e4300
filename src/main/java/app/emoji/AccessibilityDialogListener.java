/*
 * Opens the system accessibility settings when the dialog's button is clicked, then dismisses the
 * dialog and finishes the activity, so the settings screen is what the user sees next.
 */
package app.emoji;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class AccessibilityDialogListener 
implements View.OnClickListener {

	private FallingAnimationActivity activity;
	private final Dialog dialog;

	AccessibilityDialogListener(FallingAnimationActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		activity.startActivityForResult(intent, 0);
		dialog.dismiss();
		activity.finish();
	}
}
