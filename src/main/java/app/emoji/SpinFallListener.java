/*
 * Spins and moves one view as its animator runs. The rotation grows toward a random angle, X
 * drifts toward a random offset minus 40, and Y falls by the display bottom plus 150
 * density-scaled pixels. The display's right edge must be positive, or nextInt throws.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import java.util.Random;

final class SpinFallListener implements ValueAnimator.AnimatorUpdateListener
{
    private final ImageView target;
    private int angle;
    private int offset = 0;
    private FallingArrayHandler context;
    
    SpinFallListener( FallingArrayHandler ctx, ImageView view )
    {
        context = ctx;
        target = view;
        // Math.random() times 101 plus 50, then truncated, yields a whole angle from 50 to 150
        // degrees.
        angle = ( int ) ( ( Math.random() * ( 100 + 1 ) ) + ( 50 ) );
        offset = new Random().nextInt( ctx.activity.displayRect.right );
    }
    
    @Override
    public final void onAnimationUpdate( ValueAnimator animation )
    {
        final float animatedValue = ( Float ) animation.getAnimatedValue();
        target.setRotation( angle * animatedValue );
        // With offset 540 at value 0.5 the drift is 250 pixels; any offset under 40 drifts the
        // view left instead.
        float translateX = ( offset - 40 ) * animatedValue;
        float translateY = animatedValue * ( context.activity.displayRect.bottom + ( context.activity.density * 150 ) );
        target.setTranslationX( translateX );
        target.setTranslationY( translateY );
    }
}
