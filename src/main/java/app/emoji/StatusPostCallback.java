/*
 * Reports a Facebook status update result. It picks a success or error title and a matching
 * message, then hands both to the share activity's result dialog.
 */
package app.emoji;

import com.facebook.Request;
import com.facebook.Response;

final class StatusPostCallback implements Request.Callback {
   private FacebookShareActivity activity;
   private String errorMessage = null;

   StatusPostCallback(FacebookShareActivity activity) {
      this.activity = activity;
   }

   public final void onCompleted(Response response) {
      String dialogTitle;
      String message;
      if(response.getError() == null) {
         dialogTitle = this.activity.getString(DisplayConfig.StringIds.success);
         message = "Status Successfully Changed";
      } else {
         dialogTitle = this.activity.getString(DisplayConfig.StringIds.error);
         message = response.getError().getErrorMessage();
         // errorMessage is set only on failure and never cleared. If this callback instance later
         // sees a success, the old error is still passed along.
         this.errorMessage = message;
      }

      this.activity.showResultDialog(dialogTitle, message, this.errorMessage);
   }
}
