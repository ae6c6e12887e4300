/*
 * Handles score reads. An error response goes to the result dialog with the SDK's error message;
 * otherwise the response's inner JSON is parsed into score nodes and the activity finishes.
 */
package app.emoji;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

import org.json.JSONObject;

final class ScoresResponseCallback implements Request.Callback{
	
	private FacebookShareActivity activity;
	
	ScoresResponseCallback(FacebookShareActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onCompleted(Response response){
		FacebookRequestError error = response.getError();
		// showResultDialog either shows the message or finishes the activity, so parsing is
		// skipped.
		if (error != null) {
			String errorMsg = error.getErrorMessage();
			activity.showResultDialog("Error", errorMsg, errorMsg);
			return;
		}
		com.facebook.model.GraphObject responseObject = response.getGraphObject();
		JSONObject object = responseObject.getInnerJSONObject();
		FacebookShareActivity.parseScores(object);
		FacebookShareActivity.currentActivity.finish();
	}
}
