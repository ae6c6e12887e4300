/*
 * Handles the FETCH_USER_INFO reply: the user is stored in the shared static field, a toast
 * reports a failed request, and the activity finishes either way.
 */
package app.emoji;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

final class UserInfoCallback implements Request.GraphUserCallback{

	private FacebookShareActivity activity;
	
	UserInfoCallback(FacebookShareActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onCompleted(GraphUser user, Response response) {
		FacebookShareActivity.currentUser = user;
		FacebookRequestError error = response.getError();
		if(error != null){
			AppUtils.showToast(FacebookShareActivity.currentActivity, "cannot fetch user info");
		}
		FacebookShareActivity.currentActivity.finish();
	}
}
