/*
 * Gathers static helpers for the main screen: checking that the app's accessibility service is in
 * the system's enabled list, resolving resource ids by name, checking that WhatsApp is installed
 * and sending it a share text through a chooser. An instance also serves as a PageLookupFallback.
 * When no page is found, onNoPage hands the stored callback to PageIdCallback.getHost and then
 * shows the like page. The callback stays null unless the one-argument constructor was used.
 */
package app.emoji;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.obralin.fallingemo.MainActivity;
import com.obralin.fallingemo.R;

import java.util.Iterator;
import java.util.List;

public final class ActionHelper implements PageLookupFallback
{
    public static final String MESSAGE_COPIED   = "Smiley is copied, paste in chat box";
    public static String codeList         = "a28a,a02a,a21a,w13z,w12z,x28z,y73z,z84z,b09b,b07b,k04k,b12b";
    /**
     * Null when built with the no-argument constructor; onNoPage passes it on either way.
     */
    private PageIdCallback callback = null;
    
    public ActionHelper()
    {
    }

    public ActionHelper( PageIdCallback callback )
    {
        this.callback = callback;
    }

    /**
     * Reads the global accessibility switch, then walks the colon-separated list of enabled
     * services, comparing each entry with this app's service name while ignoring case. It returns
     * true only on a match. Otherwise it falls through to the flag, which stays false.
     */
    public static boolean isAccessibilityEnabled( Activity activity )
    {
        int accessibilityEnabled = 0;
        boolean accessibilityFound = false;
        String service = "com.obralin.fallingemo/com.obralin.fallingemo.services.MyAccessibilityFalling";
        // A missing switch setting throws SettingNotFoundException, which is swallowed, so the
        // switch stays 0 and the method reports false.
        try
        {
            accessibilityEnabled = Settings.Secure.getInt( activity.getContentResolver(), android.provider.Settings.Secure.ACCESSIBILITY_ENABLED );
        }
        catch( Settings.SettingNotFoundException e )
        {
        }
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter( ':' );
        if( accessibilityEnabled == 1 )
        {
            Log.d( "AnimSmiley", "***ACCESSIBILIY IS ENABLED***: " );
            String settingValue = Settings.Secure.getString( activity.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES );
            // The enabled-services list can be null even with the switch on; then no entry is
            // compared and the method returns false.
            if( settingValue != null )
            {
                mStringColonSplitter.setString( settingValue );
                while( mStringColonSplitter.hasNext() )
                {
                    String accessibilityService = mStringColonSplitter.next();
                    if( accessibilityService.equalsIgnoreCase( service ) )
                    {
                        Log.d( "AnimSmiley", "We've found the correct setting - accessibility is switched on!" );
                        return true;
                    }
                }
            }
            Log.d( "AnimSmiley", "***END***" );
        }
        else
        {
            Log.d( "AnimSmiley", "***ACCESSIBILIY IS DISABLED***" );
        }
        return accessibilityFound;
    }

    /**
     * getIdentifier returns 0 when no resource matches, so callers see 0 for an unknown name and
     * -1 only when the lookup itself throws.
     */
    public static int getResourceId( MainActivity activity, String inputStr, String resType, String resPackage )
    {
        try
        {
            return activity.getResources().getIdentifier( inputStr, resType, resPackage );
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            return -1;
        }
    }

    /**
     * Same lookup limited to drawables in the caller's own package; for example, "icon" resolves
     * to the id of R.drawable.icon.
     */
    public static int getDrawableId( Context activity, String inputStr )
    {
        try
        {
            return activity.getResources().getIdentifier( inputStr, "drawable", activity.getPackageName() );
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            return -1;
        }
    }

    /**
     * Scans every installed application for the WhatsApp package name. When nothing matches, it
     * shows a short toast before returning false, so callers need not tell the user themselves.
     */
    public static boolean isWhatsAppInstalled( Context context )
    {
        List<ApplicationInfo> packages;
        PackageManager pm;
        pm = context.getPackageManager();
        packages = pm.getInstalledApplications( 0 );
        for( final Iterator<ApplicationInfo> iterator = packages.iterator(); iterator.hasNext(); )
        {
            if( iterator.next().packageName.equals( "com.whatsapp" ) )
            {
                return true;
            }
        }
        Toast.makeText( context, "Whatsapp is not installed !", Toast.LENGTH_SHORT ).show();
        return false;
    }

    /**
     * Builds a plain-text send intent pinned to WhatsApp, and returns without sharing if the
     * install check fails. The text joins the first share string, a store link and the second
     * share string in that order, and the chooser lets the user confirm the target.
     */
    public static void shareSmiley( MainActivity activity )
    {
        Intent shareIntent = new Intent( Intent.ACTION_SEND );
        shareIntent.setType( "text/plain" );
        shareIntent.setPackage( "com.whatsapp" );
        if( !isWhatsAppInstalled( activity ) )
            return;
        shareIntent.putExtra( Intent.EXTRA_TEXT, new StringBuilder( String.valueOf( activity.getString( R.string.app_share_text1 ) ) ).append( " https://play.google.com/store/apps/details?id=com.obralin.smiley\n" ).append( activity.getString( R.string.app_share_text2 ) ).toString() );
        activity.startActivity( Intent.createChooser( shareIntent, "Share with" ) );
    }
    @Override
    public final void onNoPage()
    {
        PageIdCallback.getHost( callback );
        // The host lookup runs before the like page is shown.
        FacebookShareActivity.showLikePage();
    }
}
