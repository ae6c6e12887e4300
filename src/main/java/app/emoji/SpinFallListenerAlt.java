/*
 * Turns and carries one view while its animator runs. The rotation scales up to a random angle, X
 * moves toward a random offset less 40, and Y drops by the display bottom plus 150 density-scaled
 * pixels. nextInt throws unless the display's right edge is above zero.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import java.util.Random;

final class SpinFallListenerAlt implements ValueAnimator.AnimatorUpdateListener
{
    private final ImageView target;
    private int angle;
    private int offset = 0;
    private EmojiSpawnHandler context;
    
    SpinFallListenerAlt( EmojiSpawnHandler ctx, ImageView view )
    {
        context = ctx;
        target = view;
        // Truncating Math.random() times 101 plus 50 gives a whole number of degrees between 50
        // and 150.
        angle = ( int ) ( ( Math.random() * ( 100 + 1 ) ) + ( 50 ) );
        offset = new Random().nextInt( ctx.activity.displayRect.right );
    }
    
    @Override
    public final void onAnimationUpdate( ValueAnimator animation )
    {
        final float animatedValue = ( Float ) animation.getAnimatedValue();
        target.setRotation( angle * animatedValue );
        // With offset 1000 at value 1, the view ends 960 pixels right; offsets below 40 move it
        // leftward.
        float translateX = ( offset - 40 ) * animatedValue;
        float translateY = animatedValue * ( context.activity.displayRect.bottom + ( context.activity.density * 150 ) );
        target.setTranslationX( translateX );
        target.setTranslationY( translateY );
    }
}
