/*
 * Each animation frame turns the animator's float progress into a vertical offset for one view,
 * using the displayRect and density held by DrawableFallHandler's host. Those values are read on
 * every update rather than cached, so the end point follows the host's current displayRect.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import java.util.Random;

/**
 * Moves a view straight down as the animated value runs from 0 to 1, ending 150 dp past the bottom
 * edge.
 */
final class DrawableFallListener implements ValueAnimator.AnimatorUpdateListener
{
    private final ImageView target;
    private int offset;
    private DrawableFallHandler context;
    
    DrawableFallListener( DrawableFallHandler ctx, ImageView view )
    {
        context = ctx;
        target = view;
        // nextInt throws when displayRect.right is 0 or less, so the rect must be measured first.
        offset = new Random().nextInt( ctx.host.displayRect.right );//based on right end
    }
    
    @Override
    public final void onAnimationUpdate( ValueAnimator animation )
    {
        // Progress 0 leaves the view at its laid-out position; the cast needs an animator that
        // produces floats.
        final float animatedValue = ( Float ) animation.getAnimatedValue();
        // At value 1 with bottom 1920 px and density 3, the view has moved 1920 + 450 = 2370 px.
        float translateY = animatedValue * ( context.host.displayRect.bottom + ( context.host.density * 150 ) );
        target.setTranslationY( translateY );
    }
}
