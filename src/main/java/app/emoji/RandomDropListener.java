/*
 * Slides one image straight down over the animation, from its start to 150 dp past the bottom of
 * the owner activity's screenRect.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.widget.ImageView;

import java.util.Random;

final class RandomDropListener implements AnimatorUpdateListener {
    private final ImageView view;
    private int startX;
    private FallingAdAlHandler owner;

    RandomDropListener(FallingAdAlHandler owner, ImageView view) {
        this.owner = owner;
        this.view = view;
        // nextInt needs screenRect.right to be above zero, or construction throws.
        this.startX = (new Random()).nextInt(this.owner.activity.screenRect.right);
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        this.view.setTranslationY(value * ((float) this.owner.activity.screenRect.bottom + 150 * this.owner.activity.density));
    }
}
