package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import java.util.Random;

/**
 * Rotates one view while moving it down. translationX is never set, so the view falls straight
 * from its spawn margin.
 */
final class FallRotateListener implements ValueAnimator.AnimatorUpdateListener {

    private final ImageView emojiView;
    private AbSpawnHandler spawner;
    /**
     * Final angle in degrees, 50 to 150 inclusive.
     */
    private int rotation;
    private int xOffset;

    FallRotateListener(AbSpawnHandler _spawner, ImageView _view) {
        spawner = _spawner;
        emojiView = _view;

        // we store this in order to modify the rotation over of the emoji object
        rotation = (int) ((Math.random() * 101) + 50);
        // nextInt throws unless screenRect.right is positive.
        xOffset = new Random().nextInt(spawner.host.screenRect.right);
    }

    /**
     * The fall distance is screenRect.bottom plus 150dp in px, for example 1920 + 450 at density
     * 3.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        //fires the falling motion of the animation
        float progress = (Float) animation.getAnimatedValue();

        //animate the rotation angle
        emojiView.setRotation(rotation * (progress));

        //y offset vextor
        emojiView.setTranslationY((spawner.host.screenRect.bottom + (150 * spawner.host.density)) * progress);
    }
}
