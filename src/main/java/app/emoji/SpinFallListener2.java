/*
 * Spins an image while moving it sideways and down. All three properties scale with the same
 * animated value from 0 to 1, so they reach their full amounts together.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.widget.ImageView;

import java.util.Random;

final class SpinFallListener2 implements AnimatorUpdateListener {
    private SpawnHandlerArray handler;
    private final ImageView imageView;
    private int rotation;
    private int startX;

    SpinFallListener2(SpawnHandlerArray handlerArray, ImageView imageView) {
        this.handler = handlerArray;
        this.imageView = imageView;
        // The total turn is a whole number from 50 to 150 degrees, because Math.random() * 101
        // truncates to 0..100.
        this.rotation = (int) (Math.random() * 101.0D) + 50;
        this.startX = (new Random()).nextInt(this.handler.host.screenBounds.right);
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.imageView.setRotation(value * this.rotation);
        // The drift runs from -40 to right - 41 px, so a startX below 40 sends the image left.
        this.imageView.setTranslationX(value * (this.startX - 40));
        this.imageView.setTranslationY(value * (this.handler.host.screenBounds.bottom + 150 * this.handler.host.density));
    }
}
