/*
 * Moves one spawned ImageView down as its ValueAnimator reports progress, reading screenBounds and
 * density from DrawableEmojiHandler's activity on every frame, so a change to either during a fall
 * moves the end point.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.widget.ImageView;

import java.util.Random;

final class DrawableEmojiFallListener implements AnimatorUpdateListener {
    private final ImageView view;
    private int startX;

    private DrawableEmojiHandler owner;

    DrawableEmojiFallListener(DrawableEmojiHandler owner, ImageView view) {
        this.owner = owner;
        this.view = view;
        // nextInt needs screenBounds.right above zero, so the display size must be read before this
        // listener is built.
        this.startX = (new Random()).nextInt(this.owner.activity.screenBounds.right);
    }

    /**
     * The animated value is cast to Float, so the animator must be built from floats, such as with
     * ofFloat(0f, 1f).
     */
    public final void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        // Falls the display height plus 150 dp. For example, bottom 1920 at density 2 gives 2220
        // px at value 1.
        this.view.setTranslationY(value * ((float) this.owner.activity.screenBounds.bottom + 150 * this.owner.activity.density));
    }
}
