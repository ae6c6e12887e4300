/*
 * Per-frame listener that moves one view along a straight diagonal while turning it. The final
 * rotation and sideways offset are fixed in the constructor. Each update multiplies them, and a
 * fall distance read from the host's screenBounds and density, by the animator's progress from 0
 * to 1, so all three reach their end values together.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import java.util.Random;

/**
 * Maps progress to rotation, sideways drift and fall for a view spawned by AhSpawnHandler.
 */
final class AhSpawnFallListener implements ValueAnimator.AnimatorUpdateListener {

    private final ImageView emojiView;
    private AhSpawnHandler spawner;
    /**
     * Final angle in degrees, 50 to 150 inclusive.
     */
    private int rotation;
    /**
     * Random in [0, screenBounds.right). The view's final sideways shift is this value minus 40,
     * so a small draw such as 15 moves it 25 px left.
     */
    private int xOffset;

    AhSpawnFallListener(AhSpawnHandler _spawner, ImageView _view) {

        spawner = _spawner;
        emojiView = _view;

        // we store this in order to modify the rotation over of the emoji object
        rotation = (int) ((Math.random() * 101) + 50);
        // nextInt throws unless screenBounds.right is positive.
        xOffset = new Random().nextInt(spawner.host.screenBounds.right);
    }

    /**
     * Values scale linearly with progress. The view ends xOffset - 40 px to the side and
     * screenBounds.bottom + 150dp down, for example 1920 + 450 at density 3.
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
        emojiView.setTranslationY((spawner.host.screenBounds.bottom + (150 * spawner.host.density)) * progress);
    }
}
