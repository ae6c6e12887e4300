/*
 * Each spawned emoji gets its own listener. The constructor fixes a random final angle and a
 * random x offset, and each frame scales both, together with the fall distance from the activity's
 * screenRect and density, by the same progress, so the three motions finish together.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import java.util.Random;

/**
 * Maps progress to rotation, sideways drift and fall for a view spawned by DualEmojiSpawnHandler.
 */
final class DualEmojiFallListener implements ValueAnimator.AnimatorUpdateListener {

    private final ImageView emojiView;
    private DualEmojiSpawnHandler spawner;
    /**
     * Final angle in degrees, 50 to 150 inclusive.
     */
    private int rotation;
    /**
     * Random pixel value from 0 to screenRect.right - 1. The drift applied is xOffset - 40, so
     * values below 40 drift left; for example, 10 gives -30 px.
     */
    private int xOffset;

    /**
     * Both random values are drawn once here, so every frame of this view reuses them.
     */
    DualEmojiFallListener(DualEmojiSpawnHandler _spawner, ImageView _view) {

        spawner = _spawner;
        emojiView = _view;

        // we store this in order to modify the rotation over of the emoji object
        rotation = (int) ((Math.random() * 101) + 50);
        // nextInt throws unless screenRect.right is positive.
        xOffset = new Random().nextInt(spawner.activity.screenRect.right);
    }

    /**
     * Values scale linearly with progress. The view ends xOffset - 40 px to the side and
     * screenRect.bottom + 150dp down, for example 1280 + 300 at density 2.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {

        //get the current animating float progress relative to our static, declared  scope
        float progress = (Float) animation.getAnimatedValue();

        //animate the rotation angle
        emojiView.setRotation(rotation * (progress));

        //x offset vector
        emojiView.setTranslationX((xOffset - 40) * progress);

        //y offset vextor
        emojiView.setTranslationY((spawner.activity.screenRect.bottom + (150 * spawner.activity.density)) * progress);
    }
}
