/*
 * Stand-in for the Facebook SDK 3.23.1 enum of Graph request methods (the SDK cannot be built here); only the
 * values the app and the stand-in use.
 */
package com.facebook;

public enum HttpMethod {
	GET, POST
}
