/*
 * Slides one view straight down as its ValueAnimator advances, rereading the owner's screen bottom
 * and density on every frame.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

final class FallYListener implements ValueAnimator.AnimatorUpdateListener {

    private final ImageView emojiView;
    private SnowflakeDropHandler host;

    FallYListener(SnowflakeDropHandler _host, ImageView _view) {
        host = _host;
        emojiView = _view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        //fires the falling motion of the animation
        float progress = (Float) animation.getAnimatedValue();

        // Fall distance is screen bottom plus 200dp in px, for example 1920 + 600 at density 3.
        emojiView.setTranslationY((host.owner.screenBounds.bottom + (200 * host.owner.density)) * progress);
    }
}
