/*
 * Lets the user drag the floating icon. On touch-down it records the window position and the raw
 * finger position. On each move it sets the window to that start plus the finger's travel and
 * pushes the new layout. On release it saves x and y to the service's preferences, so a newly
 * created overlay reopens there.
 */
package app.emoji;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

final class OverlayTouchListener implements View.OnTouchListener
{
    
    private float    downRawY;
    private float    downRawX;
    private int      startY;
    private int      startX;
    private SmileyOverlayService service;
    private WindowManager.LayoutParams params;

    OverlayTouchListener( SmileyOverlayService smileyOverlayService, WindowManager.LayoutParams layoutparams )
    {
        service=smileyOverlayService;
        params=layoutparams;
    }

    public final boolean onTouch( View v, MotionEvent event )
    {

        switch( event.getAction() )
        {
        
            case MotionEvent.ACTION_DOWN:
                startX = params.x;
                startY = params.y;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are screen-based, so the finger's travel is unaffected by the
                // window moving under it; for example, start x 100 with the finger going from 300
                // to 350 gives x 150.
                params.x = startX + ( int ) ( event.getRawX() - downRawX );
                params.y = startY + ( int ) ( event.getRawY() - downRawY );
                service.windowManager.updateViewLayout( service.smiley, params );
                break;
            case MotionEvent.ACTION_UP:
                SharedPreferences.Editor editor = service.pref.edit();
                
                editor.putInt( "x", params.x );
                editor.putInt( "y", params.y );
                editor.commit();
            default:
                break;
        }
        
        // Returning false leaves each event unconsumed, so the view's own handling still turns a
        // tap into the click listener's call.
        return false;
    
    }
}
