/*
 * Moves one image view down as its animator runs, scaling the animated fraction by the host's
 * screen bottom plus 200 density-scaled pixels.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

final class SlowFallAnimationListener
        implements ValueAnimator.AnimatorUpdateListener
{
    private final ImageView imageView;
    private SpawnHandlerFixedSize owner;

    SlowFallAnimationListener(SpawnHandlerFixedSize handler, ImageView imageView)
    {
        this.owner = handler;
        this.imageView = imageView;
    }

    public final void onAnimationUpdate(ValueAnimator animation)
    {
        float value = ((Float)animation.getAnimatedValue()).floatValue();
        // With bottom 1280 and density 1.5, fraction 0.5 moves the view 790 pixels and fraction 1
        // moves it 1580.
        this.imageView.setTranslationY((owner.host.screenRect.bottom + owner.host.density * 200) * value);
    }
}
