/*
 * Update listener for views spawned by SharedDrawableSpawnHandler. The handler creates one per
 * view on a 0 to 1 float animator lasting 5 seconds, and each frame moves the view down only,
 * reaching the screen bottom plus 150 dp at the end.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import java.util.Random;

final class SharedDrawableFallListener
        implements ValueAnimator.AnimatorUpdateListener
{
    private final ImageView imageView;
    private SharedDrawableSpawnHandler owner;
    private int startX;

    SharedDrawableFallListener(SharedDrawableSpawnHandler handler, ImageView imageView)
    {
        this.owner = handler;
        this.imageView = imageView;
        // Throws if screenBounds.right is 0, so the bounds must be known before the listener is
        // created.
        this.startX = new Random().nextInt(
                owner.activity.screenBounds.right);
    }

    public final void onAnimationUpdate(ValueAnimator animation)
    {
        // Needs a float animator, such as the one ofFloat gives.
        float value = ((Float)animation.getAnimatedValue()).floatValue();
        // At density 2 with bottom 1920, y reaches 2220 px when value is 1.
        float y = (owner.activity.screenBounds.bottom + owner.activity.density * 150)
                * value;
        imageView.setTranslationY(y);
    }
}
