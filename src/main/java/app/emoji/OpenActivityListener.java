/*
 * Click handler that starts ActivationHelpActivity and then dismisses the dialog it was built
 * with.
 */
package app.emoji;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obralin.fallingemo.MainActivity;

public final class OpenActivityListener implements View.OnClickListener {

	private MainActivity activity;
	private final Dialog dialog;

	public OpenActivityListener(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {

		// The intent takes its context from MainActivity.getInstance, while the launch goes
		// through the stored activity.
		Intent intent = new Intent(MainActivity.getInstance(),
				ActivationHelpActivity.class);
		activity.startActivity(intent);
		this.dialog.dismiss();

	}

}
