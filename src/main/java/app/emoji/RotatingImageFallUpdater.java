/*
 * Animator listener for one view spawned by RotatingImageFallHandler. It turns the view, drifts it
 * sideways and drops it, each in proportion to the animator's value, so all three motions finish
 * together.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import java.util.Random;

final class RotatingImageFallUpdater implements ValueAnimator.AnimatorUpdateListener
{
    private final ImageView view;
    private int offsetX;
    /**
     * Total turn in degrees, reached at progress 1.
     */
    private int rotation;

    private RotatingImageFallHandler spawner;

    RotatingImageFallUpdater(RotatingImageFallHandler handler, ImageView view) {
        this.spawner = handler;
        this.view = view;
        // Math.random() * 101 lies in [0, 101) and truncates to 0 to 100, so the turn is 50 to 150
        // degrees; a draw of 0.5 gives 100.
        this.rotation = (int) (Math.random() * 101d) + 50;
        this.offsetX = new Random().nextInt(spawner.host.screenRect.right);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        final float progress = (float) animation.getAnimatedValue();

        // Rotate clockwise
        view.setRotation(rotation * progress);

        // offsetX runs from 0 to screenRect.right - 1, so the final shift runs from -40 to right -
        // 41 px.
        final float translationX = (offsetX - 40) * progress;
        view.setTranslationX(translationX);

        // The drop ends screenRect.bottom plus 150 dp below the start, e.g. 2400 + 450 px at
        // density 3.
        final float translationY = (spawner.host.screenRect.bottom + 150 * spawner.host.density) * progress;
        view.setTranslationY(translationY);
    }
}
