/*
 * Builds the alert that showResultDialog adds, with the given title and message and a single OK
 * button whose listener finishes the activity. The dialog is created with currentActivity as its
 * context, not with the stored activity field.
 */
package app.emoji;

import android.app.AlertDialog;
import android.app.Dialog;

import com.obralin.fallingemo.R;

public final class ResultDialogFactory extends DialogFragmentBase {

	private FacebookShareActivity activity;
	private final String title;
	private final String message;
	private final String errorText;

	ResultDialogFactory(FacebookShareActivity activity, String title, String message, String errorText) {
		this.activity = activity;
		this.title = title;
		this.message = message;
		this.errorText = errorText;
	}

	@Override
	public final Dialog createDialog() {
		return new AlertDialog.Builder(FacebookShareActivity.currentActivity)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(R.string.ok, new ResultDialogClickListener(this, errorText))
		.create();
	}
}
