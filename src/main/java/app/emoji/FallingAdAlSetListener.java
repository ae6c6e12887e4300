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

    FallingAdAlSetListener(FallingAdAlSetHandler paramSpawnHandler, ImageView paramImageView)
    {
        this.owner = paramSpawnHandler;
        this.imageView = paramImageView;
        // nextInt throws if screenBounds.right is 0, so screen bounds must be set before this
        // listener is built.
        startX = new Random().nextInt(owner.activity.screenBounds.right);
    }

    public final void onAnimationUpdate(ValueAnimator paramValueAnimator)
    {
        float value = ((Float)paramValueAnimator.getAnimatedValue()).floatValue();

        // Only Y moves: 0 at the start, up to the screen bottom plus 150 dp at the end.
        imageView.setTranslationY((owner.activity.screenBounds.bottom + owner.activity.density * 150) * value);
    }
}
