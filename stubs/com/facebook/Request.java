/*
 * Stand-in for the Facebook SDK 3.23.1 Graph request (the SDK cannot be built here and its
 * servers cannot be reached): the in-memory Graph answers it. Asynchronous answers arrive through
 * the main looper, as in the SDK.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, HttpMethod.GET, new Callback() {
			@Override
			public void onCompleted(Response response) {
				if (callback != null) {
					callback.onCompleted((GraphUser) response.getGraphObject(), response);
				}
			}
		});
	}

	public static Request newGraphPathRequest(Session session, String graphPath, Callback callback) {
		return new Request(session, graphPath, null, HttpMethod.GET, callback);
	}

	public static Request newStatusUpdateRequest(Session session, String message, Callback callback) {
		Bundle parameters = new Bundle();
		parameters.putString("message", message);
		return new Request(session, "me/feed", parameters, HttpMethod.POST, callback);
	}

	public final Response executeAndWait() {
		Response response = Graph.execute(session, graphPath, parameters, httpMethod);
		if (callback != null) {
			callback.onCompleted(response);
		}
		return response;
	}

	public final void executeAsync() {
		// The Graph call runs on the calling thread before this returns and only the callback is
		// posted, whereas the SDK sends the request from a background task.
		final Response response = Graph.execute(session, graphPath, parameters, httpMethod);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onCompleted(response);
				}
			}
		});
	}

	public static void executeBatchAsync(Request... requests) {
		// Each request goes out on its own, not as the single batch call the SDK makes.
		for (Request request : requests) {
			request.executeAsync();
		}
	}
}
