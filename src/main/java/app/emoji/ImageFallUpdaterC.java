/*
 * Animator listener for ImageFallHandler that moves one view diagonally; both translations scale
 * linearly with the animator's value, so the path is a straight line from the spawn point.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import java.util.Random;

final class ImageFallUpdaterC implements ValueAnimator.AnimatorUpdateListener
{
    private final ImageView view;
    /**
     * Drawn once from 0 to screenRect.right - 1, it fixes this view's total sideways drift.
     */
    private int offsetX;

    private ImageFallHandler spawner;

    ImageFallUpdaterC(ImageFallHandler handler, ImageView view) {
        this.spawner = handler;
        this.view = view;
        this.offsetX = new Random().nextInt(spawner.host.screenRect.right);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        final float progress = (float) animation.getAnimatedValue();
        // Drift ends at offsetX - 40 px: an offset of 300 ends 260 px right, and one of 10 ends 30
        // px left.
        float translationX = (offsetX - 40) * progress;
        view.setTranslationX(translationX);

        // At progress 1 the view is screenRect.bottom plus 150 dp below its start, e.g. 1280 + 225
        // px at density 1.5.
        final float translationY = (spawner.host.screenRect.bottom + 150 * spawner.host.density) * progress;
        view.setTranslationY(translationY);
    }
}
