/*
 * Handles the result of a Facebook page-id query. It reads page_id from the first row of the
 * response's data array. If no id is found, it falls back to ActionHelper through the
 * PageLookupFallback interface; otherwise it finishes the current share activity.
 */
package app.emoji;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PageIdCallback implements Request.Callback {
   private PageFanRunnable host;

   PageIdCallback(PageFanRunnable pageFan) {
      this.host = pageFan;
   }

    public static PageFanRunnable getHost(PageIdCallback callback) {
        return callback.host;
    }

    public final void onCompleted(Response response) {
      // The fallback is built before parsing so that every no-page path can use it.
      PageLookupFallback pageLookupFallback = new ActionHelper(this);
      String pageId = null;
      GraphObject graphObject = response.getGraphObject();
      if(graphObject != null) {
         JSONObject joGraphObject = graphObject.getInnerJSONObject();

         try {
            JSONArray data = joGraphObject.getJSONArray("data");
            if(data.length() > 0) {
               JSONObject row = (JSONObject)data.get(0);
               pageId = row.get("page_id").toString();
            }
         } catch (JSONException exception) {
            exception.printStackTrace();
         }
      }

      // A missing graph object, an empty data array, a JSON error or a blank id all land here and
      // take the fallback.
      if(pageId == null || pageId.equals("")) {
         pageLookupFallback.onNoPage();
         return;
      }

       FacebookShareActivity.currentActivity.finish();
   }
}
