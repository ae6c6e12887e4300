/*
 * Runs on the UI thread once both ids are known. It sends an FQL query on page_fan, built from the
 * activity's userId and pageId, to the Graph /fql endpoint to learn whether the user is a fan of
 * the page, and PageIdCallback handles the answer.
 */
package app.emoji;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

public final class PageFanRunnable implements Runnable {

	private FacebookShareActivity activity;

	PageFanRunnable(FacebookShareActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run() {
		String query = "SELECT page_id FROM page_fan WHERE uid=" + activity.userId + " AND page_id=" + activity.pageId;
		Bundle bundle = new Bundle();
		bundle.putString("q", query);
		Session session = Session.getActiveSession();
		Request request = new Request(session, "/fql", bundle, HttpMethod.GET, new PageIdCallback(this));
		request.executeAsync();
	}
}
