/*
 * Reads one string entry from the app's manifest meta-data. It returns null if the package lookup
 * fails, if there is no meta-data bundle, or if the key is absent.
 */
package app.emoji;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class AppMetaData {
   public static String getMetaData(BillingBaseActivity activity, String key) {
       try {
           ApplicationInfo e = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
           if(e.metaData != null) {
               return e.metaData.getString(key);
           }
       } catch (PackageManager.NameNotFoundException e) {
           e.printStackTrace();
       }

       return null;
   }
}
