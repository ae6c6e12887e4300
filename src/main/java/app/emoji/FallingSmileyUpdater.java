/*
 * One updater per falling view from FallingSmileyHandler; it reads screenRect and density from the
 * activity on every frame rather than once.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import java.util.Random;

/**
 * Straight vertical fall ending 150 dp past screenRect.bottom. No sideways offset is applied.
 */
final class FallingSmileyUpdater implements ValueAnimator.AnimatorUpdateListener
{
    private final ImageView view;
    private int offsetX;
    private FallingSmileyHandler spawner;

    FallingSmileyUpdater(FallingSmileyHandler handler, ImageView view) {
        this.spawner = handler;
        this.view = view;
        // screenRect.right must be positive, or nextInt throws.
        this.offsetX = new Random().nextInt(spawner.activity.screenRect.right);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast unboxes through Float, so the animator must produce floats.
        final float progress = (float) animation.getAnimatedValue();
        // For example, bottom 2000 at density 3 gives 2450 px at progress 1 and 1225 px halfway.
        final float translationY = (spawner.activity.screenRect.bottom + 150 * spawner.activity.density) * progress;
        view.setTranslationY(translationY);
    }
}
