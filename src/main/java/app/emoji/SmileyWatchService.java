/*
 * Uses a timer to run ForegroundCheckTask once right away and then every second, showing or hiding
 * the overlay.
 */
package app.emoji;

import android.app.IntentService;
import android.content.Intent;

import java.util.Timer;

public class SmileyWatchService extends IntentService
{
    private Timer timer;
    {
        timer = new Timer();
    }
    
    public SmileyWatchService()
    {
        super( "smileyservice" );
    }
    
    @Override
    protected void onHandleIntent( Intent intent )
    {
        // Each handled intent schedules another repeating task on the same timer.
        timer.schedule( new ForegroundCheckTask( this ), 0, 1000 );
    }
}
