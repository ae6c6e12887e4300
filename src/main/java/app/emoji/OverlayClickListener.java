/*
 * Opens the main activity when the floating icon is tapped, passing an "AnimatedSmiley" extra of
 * 1. The new-task flag is required because the start comes from a service rather than an activity.
 */
package app.emoji;

import android.content.Intent;
import android.view.View;

import com.obralin.fallingemo.MainActivity;

final class OverlayClickListener implements View.OnClickListener
{
    private SmileyOverlayService service;
    
    OverlayClickListener( SmileyOverlayService smileyOverlayService )
    {
        service=smileyOverlayService;
    }

    public final void onClick( View v )
    {
        Intent intent = new Intent( service.getApplicationContext(), MainActivity.class );
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        intent.putExtra( "AnimatedSmiley", 1 );
        service.startActivity( intent );
    }
}
