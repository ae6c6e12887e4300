/*
 * Animator listener for TextFallHandler that moves one label along a straight diagonal, scaling
 * both offsets linearly by the animator's value.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.TextView;

import java.util.Random;

final class TextFallUpdater implements ValueAnimator.AnimatorUpdateListener
{
    private final TextView view;
    private int offsetX;

    private TextFallHandler spawner;

    TextFallUpdater(TextFallHandler handler, TextView view) {
        this.spawner = handler;
        this.view = view;
        // screenRect.right must be above zero for nextInt.
        this.offsetX = new Random().nextInt(spawner.host.screenRect.right);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        final float progress = (float) animation.getAnimatedValue();
        // An offsetX of 500 gives a final shift of 460 px; an offsetX of 0 gives -40.
        float translationX = (offsetX - 40) * progress;
        view.setTranslationX(translationX);

        // With the accelerating interpolator, progress is 0.25 at 2.5 s, so on a 1920 px screen at
        // density 2 the label is 555 px down.
        final float translationY = (spawner.host.screenRect.bottom + 150 * spawner.host.density) * progress;
        view.setTranslationY(translationY);
    }
}
