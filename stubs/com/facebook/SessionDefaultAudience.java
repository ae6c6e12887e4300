/*
 * Stand-in for the Facebook SDK 3.23.1 enum of who sees what a session posts (the SDK cannot be built here); only the
 * values the app and the stand-in use.
 */
package com.facebook;

public enum SessionDefaultAudience {
	EVERYONE
}
