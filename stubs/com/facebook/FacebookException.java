/*
 * Stand-in for the Facebook SDK 3.23.1 exception (the SDK cannot be built here).
 */
package com.facebook;

public class FacebookException extends RuntimeException {

	public FacebookException(String message) {
		super(message);
	}
}
