/*
 * Per-frame listener that only moves one view down. translationY is the host's displayRect.bottom
 * plus 150 dp, multiplied by progress, so at 1 the view is well below the bottom edge. No rotation
 * or sideways shift is set. The host fields are reread on every frame.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * Straight vertical fall ending 150 dp past displayRect.bottom, with no sideways drift or
 * rotation.
 */
final class AkImageFallUpdater implements ValueAnimator.AnimatorUpdateListener
{
    private final ImageView view;
    private AkImageFallHandler spawner;

    AkImageFallUpdater(AkImageFallHandler handler, ImageView view) {
        this.spawner = handler;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        final float progress = (float) animation.getAnimatedValue();
        // At progress 0.5, with bottom 1920 and density 2, this gives 1110 px.
        final float translationY = (spawner.host.displayRect.bottom + 150 * spawner.host.density) * progress;
        view.setTranslationY(translationY);
    }
}
