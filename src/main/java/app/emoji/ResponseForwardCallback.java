/*
 * Passes each completed Facebook response unchanged to the share activity's handleResponse, so all
 * handling stays there.
 */
package app.emoji;

import com.facebook.Request;
import com.facebook.Response;

final class ResponseForwardCallback implements Request.Callback {
   private FacebookShareActivity activity;

   ResponseForwardCallback(FacebookShareActivity activity) {
      this.activity = activity;
   }

   public final void onCompleted(Response response) {
      this.activity.handleResponse(response);
   }
}
