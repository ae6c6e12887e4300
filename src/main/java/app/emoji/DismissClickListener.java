/*
 * Click listener whose only action is closing the dialog it was given, leaving the activity and
 * its state as they were.
 */
package app.emoji;

import android.app.Dialog;
import android.view.View;

import com.obralin.fallingemo.MainActivity;

public final class DismissClickListener 
implements View.OnClickListener {

	private MainActivity activity;
	private final Dialog dialog;

	public DismissClickListener(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
	}
}
