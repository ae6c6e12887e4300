/*
 * Click handler that dismisses the dialog it was given and then asks ActionHelper to share a
 * smiley through the instance returned by MainActivity.getInstance, not through the stored
 * activity.
 */
package app.emoji;

import android.app.Dialog;
import android.view.View;

import com.obralin.fallingemo.MainActivity;

public final class DialogDismissListener implements View.OnClickListener {

	private MainActivity activity;
	private final Dialog dialog;

	public DialogDismissListener(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {

		this.dialog.dismiss();
		ActionHelper.shareSmiley(MainActivity.getInstance());

	}

}
