/*
 * Per-view animation listener for RandomEmojiHandler; it reaches the screen through spawner.owner.
 * The constructor draws a random final angle and x offset once, so each frame only scales these
 * fixed values by the animator's progress.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import java.util.Random;

/**
 * Maps progress to rotation, sideways drift and fall for a view spawned by RandomEmojiHandler.
 */
final class RandomEmojiFallListener implements ValueAnimator.AnimatorUpdateListener {

    private final ImageView emojiView;
    /**
     * Read on every frame, so changes to screenRect or density during a fall take effect at once.
     */
    private RandomEmojiHandler spawner;
    /**
     * Final angle in degrees, 50 to 150 inclusive.
     */
    private int rotation;
    /**
     * Random from 0 to screenRect.right - 1, fixed at construction. The drift applied is xOffset -
     * 40, so values below 40 drift left.
     */
    private int xOffset;

    RandomEmojiFallListener(RandomEmojiHandler _spawner, ImageView _view) {

        spawner = _spawner;
        emojiView = _view;

        // we store this in order to modify the rotation over of the emoji object
        rotation = (int) ((Math.random() * 101) + 50);
        // nextInt throws unless screenRect.right is positive.
        xOffset = new Random().nextInt(spawner.owner.screenRect.right);
    }

    /**
     * Values scale linearly with progress. With xOffset 100 the view ends 60px to the side, and
     * screenRect.bottom + 150dp down.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        //fires the falling motion of the animation
        float progress = (Float) animation.getAnimatedValue();

        //animate the rotation angle
        emojiView.setRotation(rotation * (progress));

        //x offset vector
        emojiView.setTranslationX((xOffset - 40) * progress);

        //y offset vextor
        emojiView.setTranslationY((spawner.owner.screenRect.bottom + (150 * spawner.owner.density)) * progress);
    }
}
