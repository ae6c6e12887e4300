/*
 * Subclasses fill style and theme before the dialog exists; onCreateDialog passes them to setStyle
 * and only then calls createDialog, so an override of createDialog can read the theme, and its
 * result is kept in dialog.
 */
package app.emoji;

import android.app.Dialog;
import android.os.Bundle;

/**
 * Dialog fragment whose dialog comes from createDialog(), built with the style and theme
 * fields that subclasses set.
 */
public class DialogFragmentBase extends BaseFragment {

	int style;
	int theme;
	Dialog dialog;
	boolean dismissed;
	boolean canceled;
	boolean visible;

	public Dialog createDialog() {
		return new Dialog(getActivity(), getTheme());
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		setStyle(style, theme);
		dialog = createDialog();
		return dialog;
	}

	/**
	 * Chooses dismissAllowingStateLoss when true and plain dismiss otherwise; being final,
	 * subclasses cannot change this choice.
	 */
	final void dismissDialog(boolean allowStateLoss) {
		if (allowStateLoss) {
			dismissAllowingStateLoss();
		} else {
			dismiss();
		}
	}
}
