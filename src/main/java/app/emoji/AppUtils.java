/*
 * Static Android helpers: a connectivity check that also tells the user when nothing is connected,
 * an API-level test and a short toast. checkInternetConnection returns true at the first connected
 * network. Otherwise it shows a "Not Connected" toast and returns false. The toast is shown
 * directly on the main thread, or posted to the UI thread through ToastRunnable when called from
 * another thread.
 */
package app.emoji;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import app.log.LOG;

import java.util.Random;

public final class AppUtils {

	static {
		new Random();
	}

	public static void logDeviceInfo()	{
		Build.PRODUCT.contains("sdk");
		if (Build.BRAND.equalsIgnoreCase("Blackberry")) {
			String deviceName = Build.DEVICE;
		}
		String brandName = Build.BRAND;
	}
	
	/**
	 * CHECK NETWORK CONNECTIVITY
	 */
	public static boolean checkInternetConnection(Activity activity) {
	   ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
	   NetworkInfo[] inf = connectivityManager.getAllNetworkInfo();
	   // If the array is empty or no entry is connected, the loop ends and the method falls
	   // through to the toast and returns false.
	   for (NetworkInfo info : inf) {
	       if (info.isConnected())
	           return true;
	   }
	   try {
	   // A Toast has to be shown from the main looper's thread, so the thread is compared with
	   // that looper's thread before choosing how to show it.
	   boolean isCurrentThreadUiThread = Looper.getMainLooper().getThread() == Thread.currentThread();
	   if(isCurrentThreadUiThread)
		   Toast.makeText(activity, "Not Connected To Internet", Toast.LENGTH_SHORT).show();	
	   else
		   activity.runOnUiThread(new ToastRunnable(activity,"Not Connected To Internet"));
	   } catch (Exception e) {
			// An error while showing the toast is only logged when LOG.enabled is set; the method
			// still returns false.
			String message = "Show Toast Non Ui " + e;
			if (LOG.enabled) {
				Log.e(LOG.getTag(), message);
			}
		}
	   return false;
	}
	
	
	/**
	 * Whether the device runs Ice Cream Sandwich or later.
	 */
	public static boolean isIcsOrLater()
	{
		// ICE_CREAM_SANDWICH is API level 14, so this is true on 14 and above.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	public static void showToast(FacebookShareActivity activity, String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();	
	}

	
}
