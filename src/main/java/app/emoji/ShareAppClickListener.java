/*
 * Keeps the activity it was built with and forwards each click to the static
 * FallingEmojiActivity2.shareApp.
 */
package app.emoji;

import android.view.View;

/**
 * Share button handler. shareApp also finishes the activity.
 */
final class ShareAppClickListener 
implements View.OnClickListener {

	private FallingEmojiActivity2 activity;

	ShareAppClickListener(FallingEmojiActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		FallingEmojiActivity2.shareApp(activity);
	}
}
