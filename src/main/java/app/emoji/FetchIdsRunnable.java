package app.emoji;

import com.facebook.Request;
import com.facebook.Response;

/**
 * Runs on a background thread. It fetches the user id and then the page id with blocking requests,
 * and then posts the page-fan query to the UI thread.
 */
final class FetchIdsRunnable implements Runnable{
	private final Request meRequest;
	private final Request pageRequest;
	private FacebookShareActivity activity;

	FetchIdsRunnable(FacebookShareActivity activity, Request meRequest, Request pageRequest){
		this.activity = activity;
		this.meRequest = meRequest;
		this.pageRequest = pageRequest;
	}

	@Override
	public final void run() {
		activity.retryCount = 0;

		while(true){
			// Null means not yet fetched, so the first request always runs. An empty id counts as
			// a failed try, and after 5 retries the loop gives up.
			if(activity.userId != null ) {
				if(!activity.userId.equals("")){
					// got user Id
					break;
				}
				if(activity.retryCount++ >= 5) {
					// unable to get user Id
					break;
				}
			}

			activity.userId = idOf(meRequest);
		}

		// The counter is shared, so it is reset before the page id loop.
		activity.retryCount = 0;
		while(true){	
			if(activity.pageId != null){
				if(!activity.pageId.equals("")){
					// got page Id
					break;
				}
				if(activity.retryCount++ >= 5){
					// unable to get page Id
					break;
				}
			}

			activity.pageId = idOf(pageRequest);
		}

		// check user Id and page Id
		if(activity.userId == null || activity.userId.equals("") || activity.pageId == null || activity.pageId.equals("")){
			activity.showResultDialog("Error", "Error in Network Connection", "Error in Network Connection");
			return;
		}

		activity.runOnUiThread(new PageFanRunnable(activity));
	}
	/**
	 * Blocking call, so it must stay off the UI thread. Returns the "id" property of the result, or
	 * "" when there is none.
	 */
	private static String idOf(Request request) {
		Response response = request.executeAndWait();
		if(response != null && response.getGraphObject() != null){
			com.facebook.model.GraphObject graphObject = response.getGraphObject();
			return graphObject.getProperty("id") == null ? "" : (String)graphObject.getProperty("id");
		} else {
			return "";
		}
	}
}
