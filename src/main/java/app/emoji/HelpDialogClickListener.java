/*
 * Shows a full-screen translucent help popup on each click. Its main layout is sized through
 * EmojiCategory.LayoutHelper. The activation, help and share buttons are wired to listeners that
 * each receive the owning activity and this dialog, so any of them can close it.
 */
package app.emoji;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.obralin.fallingemo.R;

final class HelpDialogClickListener implements View.OnClickListener{
	private FallingAnimationActivity activity;

	HelpDialogClickListener(FallingAnimationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		final FallingAnimationActivity owner = this.activity;
		// A new dialog is built every time the button is clicked.
		Dialog dialog = new Dialog(owner,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.first_anim_help_popup);
		EmojiCategory.LayoutHelper.applyLayoutParams((LinearLayout) dialog
				.findViewById(R.id.layout_dialog), owner);
		dialog.findViewById(R.id.btnActivation).setOnClickListener(
				new AccessibilityDialogListener(owner,
						dialog));
		dialog.findViewById(R.id.btnHelp).setOnClickListener(
				new HelpClickListener(owner,
						dialog));
		dialog.findViewById(R.id.btnShare).setOnClickListener(
				new ImageShareClickListener(owner,
						dialog));
		dialog.show();
	}
}
