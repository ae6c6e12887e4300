/*
 * Per-view update listener for FallingAdAlSetHandler. Each frame converts the animator's float
 * progress into a downward translation sized from the handler's activity, so the view is past the
 * bottom edge when progress reaches 1.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import java.util.Random;

final class FallingAdAlSetListener
        implements ValueAnimator.AnimatorUpdateListener
{
    private final ImageView imageView;
    private FallingAdAlSetHandler owner;
    private int startX;

    FallingAdAlSetListener(FallingAdAlSetHandler handler, ImageView imageView)
    {
        this.owner = handler;
        this.imageView = imageView;
        // nextInt throws if screenBounds.right is 0, so screen bounds must be set before this
        // listener is built.
        startX = new Random().nextInt(owner.activity.screenBounds.right);
    }

    public final void onAnimationUpdate(ValueAnimator animation)
    {
        // Unboxes a Float, so an animator that does not produce floats would throw
        // ClassCastException.
        float value = ((Float)animation.getAnimatedValue()).floatValue();

        // Only Y moves: 0 at the start, up to the screen bottom plus 150 dp at the end.
        imageView.setTranslationY((owner.activity.screenBounds.bottom + owner.activity.density * 150) * value);
    }
}
