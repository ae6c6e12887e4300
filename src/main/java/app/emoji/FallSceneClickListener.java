package app.emoji;

import android.view.View;

/**
 * Any click on the attached view only shares the app through WhatsApp.
 */
final class FallSceneClickListener implements View.OnClickListener {

    private FallingAnimationActivity host;

    FallSceneClickListener(FallingAnimationActivity fallingAnimationActivity) {
        this.host = fallingAnimationActivity;
    }

    @Override
    public final void onClick(View v) {
        FallingAnimationActivity.shareAppOnWhatsApp(this.host);
    }
}
