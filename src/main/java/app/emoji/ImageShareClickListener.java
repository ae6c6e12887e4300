/*
 * Shares the image the activity shows. The activity's fileName is mapped through ActionHelper to a
 * drawable resource id, and that id becomes an android.resource URI sent as EXTRA_STREAM in an
 * image send intent restricted to one package.
 */
package app.emoji;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obralin.fallingemo.R;

final class ImageShareClickListener implements View.OnClickListener {

	private final Dialog dialog;
	private FallingAnimationActivity activity;

	ImageShareClickListener(FallingAnimationActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// Without WhatsApp nothing is shared, but the dialog still closes and the activity still
		// finishes.
		if (ActionHelper.isWhatsAppInstalled(activity.getApplicationContext())) {	
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");

			intent.setPackage("com.whatsapp");

			String drawablePath = "android.resource://";
			final String fileName = activity.fileName;
			final int drawableId = ActionHelper.getDrawableId(activity, fileName);
			drawablePath += activity.getPackageName() + "/drawable/" + drawableId;

			intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(drawablePath));
			// The chooser is titled with the app name.
			activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
		}
		dialog.dismiss();
		activity.finish();
	}
}
