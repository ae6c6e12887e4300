/*
 * Spawns one falling smiley on the host activity for each message it receives. It picks a random
 * drawable, inflates an image view into the root layout and adds it to the host's list of falling
 * views. It then gives the view a random size and a random left margin just above the top edge,
 * and starts a five-second accelerating animator from 0 to 1 whose SmileyFallListener moves the
 * view down past the bottom.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obralin.fallingemo.R;

import java.util.Random;

final class SmileySpawnHandler extends Handler
{
    FallingAnimationActivity host;
    
    SmileySpawnHandler( FallingAnimationActivity activity )
    {
        host = activity;
    }
    
    public final void handleMessage( Message msg )
    {
        super.handleMessage( msg );
        // ao3a is listed twice among the three entries, so it is chosen in two of three draws.
        int[] imgIds =
        { R.drawable.ao1a, R.drawable.ao3a, R.drawable.ao3a };
        int randomIndex = new Random().nextInt( imgIds.length );
        Drawable drawable = host.getResources().getDrawable( imgIds[randomIndex] );
        /* Inflate an ImageView and add it to the root layout. */
        ImageView imgView = ( ImageView ) host.inflater.inflate( R.layout.ani_image_view, null );
        imgView.setImageDrawable( drawable );
        host.rootLayout.addView( imgView );
        host.fallingViews.add( imgView );
        android.widget.RelativeLayout.LayoutParams layoutParams = ( android.widget.RelativeLayout.LayoutParams ) imgView.getLayoutParams();
        int[] sizes =
        { 80, 100, 110 };
        randomIndex = new Random().nextInt( 3 );
        int size = sizes[randomIndex];
        // Sizes are in dp and scaled by density; for example, 100 at density 2 gives a 200-pixel
        // square.
        layoutParams.width = ( int ) ( size * host.density );
        layoutParams.height = ( int ) ( size * host.density );
        // A negative top margin equal to the height starts the view just above the top edge. The
        // left margin is drawn from 0 up to screenWidth plus 99.
        layoutParams.setMargins( new Random().nextInt( host.screenWidth + 100 ), -layoutParams.height, 0, 0 );
        // Centring the pivot makes any rotation or scaling turn about the middle of the image.
        imgView.setPivotX( layoutParams.width / 2 );
        imgView.setPivotY( layoutParams.height / 2 );
        // The start delay is drawn from 0 to 9 ms.
        long delay = new Random().nextInt( 10 );
        final ValueAnimator animation = ValueAnimator.ofFloat( 0, 1 );
        animation.setDuration( 5000 );
        animation.setInterpolator( new AccelerateInterpolator() );
        animation.setStartDelay( delay );
        animation.addUpdateListener( new SmileyFallListener( this, imgView ) );
        animation.start();
    }
}
