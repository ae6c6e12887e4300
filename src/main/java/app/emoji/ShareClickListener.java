/*
 * Shares promotional text through WhatsApp. It builds a plain-text SEND intent limited to the
 * com.whatsapp package. Only when ActionHelper reports that app as installed does it open a
 * chooser and finish the falling-emoji screen, and otherwise the click does nothing.
 */
package app.emoji;

import android.content.Intent;
import android.view.View;

import com.obralin.fallingemo.R;

final class ShareClickListener implements View.OnClickListener {

	private FallingEmojiActivity activity;

	ShareClickListener(FallingEmojiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		i.setType("text/plain");
		i.setPackage("com.whatsapp");

		if (ActionHelper.isWhatsAppInstalled(activity
				.getApplicationContext())) {
			// The message is two string resources joined around a store link, with a newline
			// before the second string.
			i.putExtra(Intent.EXTRA_TEXT, activity
					.getString(R.string.app_share_text1)
					+ " https://play.google.com/store/apps/details?id=com.example.smiley\n"
					+ activity.getString(R.string.app_share_text2));
			activity.startActivity(Intent
					.createChooser(i, "Share with"));
			activity.finish();
		}

	}
}
