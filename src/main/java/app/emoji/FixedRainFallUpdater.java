/*
 * Moves one view spawned by FixedRainHandler down the screen as its animator advances; unlike the
 * other fall listeners, it holds no random value.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * Straight vertical fall ending 200 dp past screenRect.bottom, e.g. 1920 + 400 px at density 2.
 */
final class FixedRainFallUpdater implements ValueAnimator.AnimatorUpdateListener
{
    private final ImageView view;

    private FixedRainHandler spawner;

    FixedRainFallUpdater(FixedRainHandler handler, ImageView view) {
        this.spawner = handler;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        final float progress = (float) animation.getAnimatedValue();
        // At progress 0.5, the example above reaches 1160 px.
        final float translationY = (spawner.activity.screenRect.bottom + 200 * spawner.activity.density) * progress;
        view.setTranslationY(translationY);
    }
}
