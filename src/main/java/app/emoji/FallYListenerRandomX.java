/*
 * Moves one view downward in step with its ValueAnimator's Float progress, using the owner's
 * screen size and density on each frame.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import java.util.Random;

final class FallYListenerRandomX implements ValueAnimator.AnimatorUpdateListener {

    private final ImageView emojiView;
    private RandomSmileyHandler spawner;
    private int xOffset;

    FallYListenerRandomX(RandomSmileyHandler _spawner, ImageView _view) {
        spawner = _spawner;
        emojiView = _view;
        // nextInt throws unless screenBounds.right is positive.
        xOffset = new Random().nextInt(spawner.owner.screenBounds.right);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        //fires the falling motion of the animation
        float progress = (Float) animation.getAnimatedValue();
        // At progress 0.5, bottom 1920 and density 2, the view sits (1920 + 300) * 0.5 = 1110px
        // down.
        emojiView.setTranslationY((spawner.owner.screenBounds.bottom + (150 * spawner.owner.density)) * progress);
    }
}
