/*
 * Animator listener that drops one ImageView for DrawableRainHandler, reading screen bounds and
 * density through that handler's activity on each frame.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import java.util.Random;

/**
 * Moves the image straight down. At progress 1 it sits 150 dp past screenRect.bottom, e.g. 1920 +
 * 300 px at density 2.
 */
final class ImageFallUpdater implements ValueAnimator.AnimatorUpdateListener
{
    private final ImageView view;
    private int offsetX;

    private DrawableRainHandler spawner;

    ImageFallUpdater(DrawableRainHandler handler, ImageView view) {
        this.spawner = handler;
        this.view = view;
        // screenRect.right must be above zero, since nextInt rejects a bound of zero or less.
        this.offsetX = new Random().nextInt(spawner.activity.screenRect.right);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        final float progress = (float) animation.getAnimatedValue();
        // Only the vertical translation is set here; the horizontal position stays at the margin
        // the spawner chose.
        final float translationY = (spawner.activity.screenRect.bottom + 150 * spawner.activity.density) * progress;
        view.setTranslationY(translationY);
    }
}
