/*
 * Runs on the watch service's timer and polls the single most recent running task. When that
 * task's top activity class equals the WhatsApp conversation screen, ignoring case, it starts the
 * overlay service; otherwise it stops it, so the floating icon follows that screen. Any failure,
 * such as an empty task list, is printed and that tick is skipped.
 */
package app.emoji;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.TimerTask;

final class ForegroundCheckTask extends TimerTask
{
    private SmileyWatchService service;
    
    ForegroundCheckTask( SmileyWatchService smileyWatchService )
    {
        service = smileyWatchService;
    }
    
    @Override
    public final void run()
    {
        try
        {
            ActivityManager am = ( ActivityManager ) service.getSystemService( Context.ACTIVITY_SERVICE );
            @SuppressWarnings( "deprecation" )
            ActivityManager.RunningTaskInfo foregroundTaskInfo = am.getRunningTasks( 1 )
                    .get( 0 );
            String foregroundTaskPackageName = foregroundTaskInfo.topActivity.getPackageName();
            String activityName = foregroundTaskInfo.topActivity.getClassName();
            // Prefixing an empty string turns a null class name into "null" instead of throwing.
            if( ( "" + activityName ).equalsIgnoreCase( "com.whatsapp.Conversation" ) )
            {
                // Starting a service that is already running does not create a second instance, so
                // repeated ticks only redeliver the start.
                service.startService( new Intent( service.getApplicationContext(), SmileyOverlayService.class ) );
            }
            else
            {
                service.stopService( new Intent( service.getApplicationContext(), SmileyOverlayService.class ) );
            }
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }
}
