package app.emoji;

import android.app.Activity;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
   private final Activity activity;
   private final String message;

   ToastRunnable(Activity activity, String message) {
      this.activity = activity;
      this.message = message;
   }

   public final void run() {
      // Run this on the UI thread, since toasts need a looper.
      Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
   }
}
