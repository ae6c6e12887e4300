/*
 * Moves one image straight down as its animator runs, with no sideways motion or rotation.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.widget.ImageView;

final class DropYListener implements AnimatorUpdateListener {
    private final ImageView imageView;

    private FallingAkHandler owner;

    DropYListener(FallingAkHandler owner, ImageView imageView) {
        this.owner= owner;
        this.imageView = imageView;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (Float) valueAnimator.getAnimatedValue();
        // With bottom 1920 and density 2, the full travel is 2220 px, and at value 0.5 the view is
        // 1110 px down.
        this.imageView.setTranslationY(value * ((float) this.owner.activity.screenRect.bottom + 150 * this.owner.activity.density));
    }
}
