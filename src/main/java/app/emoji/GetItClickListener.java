/*
 * Click handler tied to one AnimatedSmileyActivity. With no connection the click does nothing at
 * all.
 */
package app.emoji;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store page of the animated smileys, as the main screen's ic_animated icon does.
 */
final class GetItClickListener implements View.OnClickListener {

	private AnimatedSmileyActivity activity;

	GetItClickListener(AnimatedSmileyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (AppUtils.checkInternetConnection(activity)) {
			// ACTION_VIEW on the store URI lets the system choose a browser or store app to open
			// it.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://play.google.com/store/apps/details?id=com.example.smiley")));
		}
	}
}
