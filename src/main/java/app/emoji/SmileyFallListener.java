/*
 * Drops one spawned smiley straight down. On each frame the Y offset is the animated value times
 * the host's display bottom plus 150 density-scaled pixels. At value 1, with bottom 1920 and
 * density 2, the view sits 2220 pixels below its start.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import java.util.Random;

final class SmileyFallListener implements ValueAnimator.AnimatorUpdateListener
{
    private final ImageView target;
    private int offset;
    private SmileySpawnHandler handler;
    
    SmileyFallListener( SmileySpawnHandler handler2, ImageView view )
    {
        handler = handler2;
        target = view;
        offset = new Random().nextInt( handler.host.displayRect.right );//based on right end
    }
    
    @Override
    public final void onAnimationUpdate( ValueAnimator animation )
    {
        final float animatedValue = ( Float ) animation.getAnimatedValue();
        float translateY = animatedValue * ( handler.host.displayRect.bottom + ( handler.host.density * 150 ) );
        target.setTranslationY( translateY );
    }
}
