/*
 * Pressing the result dialog's button finishes whichever activity currentActivity holds, whatever
 * button was pressed.
 */
package app.emoji;

import android.content.DialogInterface;

final class ResultDialogClickListener implements DialogInterface.OnClickListener {

	private ResultDialogFactory dialogFactory;
	private final String errorText;

	ResultDialogClickListener(ResultDialogFactory dialogFactory, String errorText){
		this.dialogFactory = dialogFactory;
		this.errorText = errorText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		FacebookShareActivity.currentActivity.finish();
	}
}
