/*
 * Per-frame listener that moves one view spawned by ConditionalImageFallHandler straight down. On
 * each frame it sets translationY to the fall distance times progress, rereading
 * displayRect.bottom and density from the handler's host.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import java.util.Random;

/**
 * Straight vertical fall ending 150 dp past displayRect.bottom, e.g. 1920 + 300 px at density 2.
 */
final class ConditionalImageFallUpdater implements ValueAnimator.AnimatorUpdateListener
{
    private final ImageView view;
    private int offsetX;

    private ConditionalImageFallHandler spawner;

    ConditionalImageFallUpdater(ConditionalImageFallHandler handler, ImageView view) {
        this.spawner = handler;
        this.view = view;
        // displayRect.right must be positive, or nextInt throws.
        this.offsetX = new Random().nextInt(spawner.host.displayRect.right);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        final float progress = (float) animation.getAnimatedValue();
        // At progress 0.5, with bottom 1920 and density 2, the view is 1110 px down.
        final float translationY = (spawner.host.displayRect.bottom + 150 * spawner.host.density) * progress;
        view.setTranslationY(translationY);
    }
}
