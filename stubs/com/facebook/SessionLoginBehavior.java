/*
 * Stand-in for the Facebook SDK 3.23.1 enum of how a session signs in (the SDK cannot be built here); only the
 * values the app and the stand-in use.
 */
package com.facebook;

public enum SessionLoginBehavior {
	SSO_WITH_FALLBACK
}
