/*
 * Slides a linear layout in from the left as soon as the animation is constructed. The super call
 * fixes the motion: the layout starts three quarters of its own width to the left, ends at its own
 * place, and never moves vertically. The constructor then zeroes the layout's left and right
 * margins, requests layout, and starts itself on the layout for 400 ms with ease-in-out timing.
 * The listener callbacks do nothing.
 */
package app.emoji;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class SlideInAnimation extends TranslateAnimation implements Animation.AnimationListener
{
    private LinearLayout layout;
    private int index;
    
    public SlideInAnimation( final LinearLayout layout, int pos, int fromXType, float fromX, int toXType, float toX, int fromYType, float fromY, int toYType, float toY )
    {
        super( Animation.RELATIVE_TO_SELF, -0.75f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f );
        this.layout = layout;
        this.index = pos;
        this.setDuration( 400 );
        // Dropping the transform at the end is harmless here, since the last frame already sits at
        // the view's own position.
        this.setFillAfter( false );
        this.setInterpolator( new AccelerateDecelerateInterpolator() );
        this.setAnimationListener( this );
        // The cast requires the layout's parent to be a FrameLayout; any other parent's params
        // throw ClassCastException.
        FrameLayout.LayoutParams params = ( FrameLayout.LayoutParams ) this.layout.getLayoutParams();
        params.rightMargin = 0;
        params.leftMargin = 0;
        this.layout.setLayoutParams( params );
        this.layout.requestLayout();
        this.layout.startAnimation( this );
    }
    
    @Override
    public final void onAnimationEnd( Animation animation )
    {
    }
    
    @Override
    public final void onAnimationRepeat( Animation animation )
    {}
    
    @Override
    public final void onAnimationStart( Animation animation )
    {}
}
