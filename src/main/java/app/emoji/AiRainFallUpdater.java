/*
 * Per-frame listener for one view spawned by AiRainHandler. The constructor fixes a final rotation
 * and sideways offset. Each update multiplies those, and a fall distance taken from the handler's
 * activity, by the progress value from 0 to 1.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import java.util.Random;

/**
 * Rotates, drifts and falls in step with progress, so all three finish together at 1.
 */
final class AiRainFallUpdater implements ValueAnimator.AnimatorUpdateListener
{
    private final ImageView view;
    /**
     * Random in [0, displayRect.right). The applied shift is offsetX - 40, so it can move the view
     * left by up to 40 px.
     */
    private int offsetX;
    private int rotation;

    private AiRainHandler spawner;

    AiRainFallUpdater(AiRainHandler handler, ImageView view) {
        this.spawner = handler;
        this.view = view;
        // Math.random() * 101 truncates to 0..100, so the final angle is 50 to 150 degrees.
        this.rotation = (int) (Math.random() * 101d) + 50;
        // displayRect.right must be positive, or nextInt throws.
        this.offsetX = new Random().nextInt(spawner.activity.displayRect.right);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        final float progress = (float) animation.getAnimatedValue();
        view.setRotation(rotation * progress);
        final float translationX = (offsetX - 40) * progress;
        view.setTranslationX(translationX);
        // Fall distance is displayRect.bottom plus 150 dp, reread every frame. For example, bottom
        // 1920 at density 2 gives 2220 px at progress 1.
        final float translationY = (spawner.activity.displayRect.bottom + 150 * spawner.activity.density) * progress;
        view.setTranslationY(translationY);
    }
}
