/*
 * Closes the share screen when a Facebook web dialog completes, on success or error alike. It
 * finishes through the static FacebookShareActivity.currentActivity, not the stored activity
 * field.
 */
package app.emoji;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.widget.WebDialog;

final class DialogCompleteListener implements WebDialog.OnCompleteListener {
   private FacebookShareActivity activity;

   DialogCompleteListener(FacebookShareActivity activity) {
      this.activity = activity;
   }

   public final void onComplete(Bundle values, FacebookException error) {
      FacebookShareActivity.getCurrentActivity();
      FacebookShareActivity.currentActivity.finish();
   }
}
