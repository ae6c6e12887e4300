/*
 * Moves one view diagonally, without rotation, as its animator runs: X drifts linearly toward a
 * random offset minus 40, and Y drops by the display bottom plus 150 density-scaled pixels.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import java.util.Random;

final class SwayFallListener implements ValueAnimator.AnimatorUpdateListener
{
    private final ImageView target;
    private int offset;
    private ImageSpawnHandler host;
    
    SwayFallListener( ImageSpawnHandler ctx, ImageView view )
    {
        host = ctx;
        target = view;
        offset = new Random().nextInt( ctx.activity.displayRect.right );//based on right end
    }
    
    @Override
    public final void onAnimationUpdate( ValueAnimator animation )
    {
        final float animatedValue = ( Float ) animation.getAnimatedValue();
        // With a display right edge of 1080, the offset is 0 to 1079, so the final drift runs from
        // -40 to 1039 pixels.
        float translateX = ( offset - 40 ) * animatedValue;
        float translateY = animatedValue * ( host.activity.displayRect.bottom + ( host.activity.density * 150 ) );
        target.setTranslationX( translateX );
        target.setTranslationY( translateY );
    }
}
