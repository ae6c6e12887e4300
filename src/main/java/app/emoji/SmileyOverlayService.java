/*
 * Keeps a small draggable icon floating over other apps while the service runs. onCreate adds an
 * image view to the window manager as a phone-type, non-focusable, translucent window anchored
 * top-left, restoring its position from the "icon" preferences. The touch listener moves that
 * window and saves its position, the click listener opens the main activity, and onDestroy removes
 * the view. Binding is not supported.
 */
package app.emoji;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.obralin.fallingemo.R;

@TargetApi( Build.VERSION_CODES.HONEYCOMB )
@SuppressLint( "NewApi" )
public class SmileyOverlayService extends Service
{
    /**
     * These three fields are package-private so that OverlayTouchListener can move the view and
     * save its position through them.
     */
    WindowManager windowManager;
    ImageView smiley;
    SharedPreferences pref;
    
    @Override
    public IBinder onBind( Intent intent )
    {
        return null;
    }
    
    @Override
    public void onCreate()
    {
        super.onCreate();
        windowManager = ( WindowManager ) getSystemService( WINDOW_SERVICE );
        smiley = new ImageView( this );
        smiley.setImageResource( R.drawable.icon );
        // FLAG_NOT_FOCUSABLE keeps key input going to the app underneath the icon.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams( WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT );
        params.gravity = Gravity.TOP | Gravity.LEFT;
        pref = getSharedPreferences( "icon", Context.MODE_PRIVATE );
        // Without saved values, the icon first appears at x 0 and y 100 from the top-left corner.
        params.x = pref.getInt( "x", 0 );
        params.y = pref.getInt( "y", 100 );
        windowManager.addView( smiley, params );
        try
        {
            smiley.setOnTouchListener( new OverlayTouchListener( this, params ) );
        }
        catch( Exception e )
        {
        }
        smiley.setOnClickListener( new OverlayClickListener( this ) );
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if( smiley != null )
        {
            windowManager.removeView( smiley );
        }
    }
}
