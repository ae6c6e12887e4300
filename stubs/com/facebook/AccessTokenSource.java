/*
 * Stand-in for the Facebook SDK 3.23.1 enum of where a token came from (the SDK cannot be built here); only the
 * values the app and the stand-in use.
 */
package com.facebook;

public enum AccessTokenSource {
	FACEBOOK_APPLICATION_NATIVE
}
