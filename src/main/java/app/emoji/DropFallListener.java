/*
 * Moves one view straight down as its animator runs. The Y offset is the animated value times the
 * display bottom plus 200 density-scaled pixels; with bottom 1920 and density 3, a value of 0.5
 * gives 1260.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

final class DropFallListener implements ValueAnimator.AnimatorUpdateListener
{
    private final ImageView target;
    private SnowflakeScreenHandler context;
    
    DropFallListener( SnowflakeScreenHandler ctx, ImageView view )
    {
        context = ctx;
        target = view;
    }
    
    @Override
    public final void onAnimationUpdate( ValueAnimator animation )
    {
        final float animatedValue = ( Float ) animation.getAnimatedValue();
        float translateY = animatedValue * ( context.owner.displayRect.bottom + ( context.owner.density * 200 ) );
        target.setTranslationY( translateY );
    }
}
