/*
 * Reports a Facebook score post result. It picks a success or error title and a matching message,
 * then hands both to the share activity's result dialog.
 */
package app.emoji;

import com.facebook.Request;
import com.facebook.Response;

final class ScorePostCallback implements Request.Callback {
   private FacebookShareActivity activity;
   private String errorMessage;

   ScorePostCallback(FacebookShareActivity activity) {
      this.activity = activity;
      this.errorMessage = null;
   }

   public final void onCompleted(Response response) {
      String dialogTitle;
      String message;
      if(response.getError() == null) {
         dialogTitle = this.activity.getString(DisplayConfig.StringIds.success);
         message = "Score Successfully Posted To Timeline";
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
