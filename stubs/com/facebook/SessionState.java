/*
 * Stand-in for the Facebook SDK 3.23.1 enum of sign-in states (the SDK cannot be built here); only the
 * values the app and the stand-in use.
 */
package com.facebook;

public enum SessionState {
	CREATED, CREATED_TOKEN_LOADED, OPENED, OPENED_TOKEN_UPDATED, CLOSED_LOGIN_FAILED, CLOSED
}
