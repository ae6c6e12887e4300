/*
 * Handles the reply to the current-user request made before a post. It stores the user in the
 * activity's shared static field, shows a toast if the request failed, and then adds an account
 * dialog built from that user to the activity's fragment manager under the tag "session_info".
 */
package app.emoji;

import android.app.FragmentTransaction;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

final class CurrentUserCallback implements Request.GraphUserCallback {

	private FacebookShareActivity activity;
	private final boolean sessionFetched;
	
	CurrentUserCallback(FacebookShareActivity activity, boolean sessionFetched) {
		this.activity = activity;
		this.sessionFetched = true;
	}

	@Override
	public final void onCompleted(GraphUser user, Response response) {
		FacebookShareActivity.currentUser = user;
		FacebookRequestError error = response.getError();
		if(error != null){
			AppUtils.showToast(FacebookShareActivity.currentActivity, "cannot fetch user info");
		}
		// The dialog is added even when the request failed, using whatever user the response
		// carried.
		DialogFragmentBase dialogFactory = AccountDialogFragment.newInstance(FacebookShareActivity.currentUser);
		dialogFactory.canceled = false;
		dialogFactory.visible = true;
		FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
		transaction.add(dialogFactory, "session_info");
		transaction.commit();
	}
}
