package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import java.util.Random;

/**
 * Turns animator progress into rotation, sideways drift and fall for one view.
 */
final class FallMotionListener implements ValueAnimator.AnimatorUpdateListener {

    private final ImageView emojiView;
    private SpawnHandlerMixed spawner;
    /**
     * Final angle in degrees, 50 to 150 inclusive.
     */
    private int rotation;
    private int xOffset;

    FallMotionListener(SpawnHandlerMixed _spawner, ImageView _view) {

        spawner = _spawner;
        emojiView = _view;

        // we store this in order to modify the rotation over of the emoji object
        rotation = (int) ((Math.random() * 101) + 50);
        // nextInt throws unless screenBounds.right is positive.
        xOffset = new Random().nextInt(spawner.host.screenBounds.right);
    }

    /**
     * All three values scale linearly with progress. With xOffset 300 the view ends 260px to the
     * side. With bottom 1920 and density 3 it ends 1920 + 450 = 2370px down.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        //the __ValueAnimator__ does all the heavy lifting in terms of firing the event at very quick and basic data format
        //here, we reconstitute and manifest the animator fire as float object, represented by the current progress of the animation
        float progress = (Float) animation.getAnimatedValue();

        //animate the rotation angle
        emojiView.setRotation(rotation * (progress));

        //x offset vector
        emojiView.setTranslationX((xOffset - 40) * progress);

        //y offset vextor
        emojiView.setTranslationY((spawner.host.screenBounds.bottom + (150 * spawner.host.density)) * progress);
    }
}
