/*
 * Stand-in for the Facebook SDK 3.23.1 session (the SDK cannot be built here and its servers
 * cannot be reached). Signing in is local: a session opens with the permissions asked for and a
 * fresh token that the in-memory Graph knows as a new user. As in the SDK, every state change
 * reaches the callbacks through the main looper.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static final class Builder {

		/**
		 * The context is ignored here, whereas the SDK's Builder reads the application id from it.
		 */
		public Builder(Context context) {
		}

		public Session build() {
			return new Session();
		}
	}

	/**
	 * The local sign-in has no audience or login screen to choose; only the permissions count.
	 */
	public static final class OpenRequest {

		private List<String> permissions = new ArrayList<String>();

		public OpenRequest(Activity activity) {
		}

		public final OpenRequest setDefaultAudience(SessionDefaultAudience defaultAudience) {
			return this;
		}

		public final OpenRequest setLoginBehavior(SessionLoginBehavior loginBehavior) {
			return this;
		}

		public final OpenRequest setPermissions(List<String> permissions) {
			this.permissions = permissions;
			return this;
		}
	}

	public static final class NewPermissionsRequest {

		private final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = permissions;
		}
	}

	private static final long TOKEN_LIFETIME = 60L * 24 * 60 * 60 * 1000;
	private static Session activeSession;

	private SessionState state = SessionState.CREATED;
	private String accessToken;
	private Date expirationDate;
	private final List<String> permissions = new ArrayList<String>();
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();

	public static final Session getActiveSession() {
		return activeSession;
	}

	public static final void setActiveSession(Session session) {
		activeSession = session;
	}

	public static Session openActiveSessionWithAccessToken(Context context, AccessToken accessToken,
			StatusCallback callback) {
		// The token is not signed in with Graph here, so Graph requests on this session fail with
		// the access-token error unless the same token was signed in earlier in this process.
		Session session = new Session();
		session.accessToken = accessToken.token;
		session.expirationDate = accessToken.expires;
		session.permissions.addAll(accessToken.permissions);
		setActiveSession(session);
		if (callback != null) {
			session.addCallback(callback);
		}
		session.setState(SessionState.OPENED);
		return session;
	}

	public final boolean isOpened() {
		return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
	}

	public final SessionState getState() {
		return state;
	}

	public final String getAccessToken() {
		return accessToken;
	}

	public final Date getExpirationDate() {
		return expirationDate;
	}

	/**
	 * A copy, so it can be serialized and kept.
	 */
	public final List<String> getPermissions() {
		return new ArrayList<String>(permissions);
	}

	public final void openForPublish(OpenRequest openRequest) {
		accessToken = UUID.randomUUID().toString();
		expirationDate = new Date(System.currentTimeMillis() + TOKEN_LIFETIME);
		permissions.clear();
		permissions.addAll(openRequest.permissions);
		Graph.signIn(accessToken);
		setState(SessionState.OPENED);
	}

	/**
	 * A publish request takes publish permissions only; this stand-in counts those as the ones
	 * named "publish_...".
	 */
	public final void requestNewPublishPermissions(NewPermissionsRequest newPermissionsRequest) {
		// Only the name prefix is checked. Unlike the SDK, which refuses new permissions for a
		// session that is not open, this grants them in any state.
		for (String permission : newPermissionsRequest.permissions) {
			if (!permission.startsWith("publish")) {
				throw new FacebookException("Cannot ask for the read permission " + permission + " as a publish permission");
			}
		}
		grant(newPermissionsRequest);
	}

	public final void requestNewReadPermissions(NewPermissionsRequest newPermissionsRequest) {
		grant(newPermissionsRequest);
	}

	private void grant(NewPermissionsRequest newPermissionsRequest) {
		for (String permission : newPermissionsRequest.permissions) {
			if (!permissions.contains(permission)) {
				permissions.add(permission);
			}
		}
		setState(SessionState.OPENED_TOKEN_UPDATED);
	}

	/**
	 * No sign-in activity is ever started, so there is no result to take.
	 */
	public final boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public final void closeAndClearTokenInformation() {
		accessToken = null;
		expirationDate = null;
		permissions.clear();
		setState(SessionState.CLOSED);
	}

	public final void addCallback(StatusCallback callback) {
		callbacks.add(callback);
	}

	private void setState(final SessionState newState) {
		state = newState;
		Handler mainHandler = new Handler(Looper.getMainLooper());
		for (final StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					callback.call(Session.this, newState, null);
				}
			});
		}
	}
}
