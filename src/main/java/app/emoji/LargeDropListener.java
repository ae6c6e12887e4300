/*
 * Moves one image view down as its animator runs, by the animated fraction times the owner's
 * screen bottom plus 200 density-scaled pixels.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

final class LargeDropListener
        implements ValueAnimator.AnimatorUpdateListener
{
    private final ImageView imageView;
    private LargeEmojiHandler owner;

    LargeDropListener(LargeEmojiHandler handler, ImageView imageView)
    {
        this.owner = handler;
        this.imageView = imageView;
    }

    public final void onAnimationUpdate(ValueAnimator animation)
    {
        float value = ((Float)animation.getAnimatedValue()).floatValue();

        // With bottom 1920 and density 2, fraction 1 gives 2320 pixels, so a 120-pixel view
        // starting at -120 ends with its top at 2200.
        imageView.setTranslationY((owner.owner.screenBounds.bottom + owner.owner.density * 200) * value);

    }
}
