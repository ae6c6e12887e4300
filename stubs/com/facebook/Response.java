/*
 * Stand-in for the Facebook SDK 3.23.1 response (the SDK cannot be built here): what the
 * in-memory Graph answered, either an object or an error.
 */
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {

	private final GraphObject graphObject;
	private final FacebookRequestError error;

	Response(GraphObject graphObject, FacebookRequestError error) {
		this.graphObject = graphObject;
		this.error = error;
	}

	public final FacebookRequestError getError() {
		return error;
	}

	public final GraphObject getGraphObject() {
		return graphObject;
	}
}
