/*
 * Stand-in for the Facebook SDK 3.23.1 access token (the SDK cannot be built here): a token with
 * its expiry and permissions, to reopen a session without signing in.
 */
package com.facebook;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class AccessToken implements Serializable {

	final String token;
	final Date expires;
	final List<String> permissions;

	private AccessToken(String token, Date expires, List<String> permissions) {
		this.token = token;
		this.expires = expires;
		this.permissions = permissions;
	}

	public static AccessToken createFromExistingAccessToken(String accessToken, Date expirationTime,
			Date lastRefreshTime, AccessTokenSource accessTokenSource, List<String> permissions) {
		// lastRefreshTime and accessTokenSource are dropped here, while the SDK's token keeps
		// both.
		return new AccessToken(accessToken, expirationTime,
				permissions == null ? new ArrayList<String>() : new ArrayList<String>(permissions));
	}
}
