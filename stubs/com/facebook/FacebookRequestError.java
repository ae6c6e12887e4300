/*
 * Stand-in for the Facebook SDK 3.23.1 request error (the SDK cannot be built here): the
 * message the in-memory Graph gives for a request it refuses.
 */
package com.facebook;

public final class FacebookRequestError {

	private final String errorMessage;

	FacebookRequestError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
