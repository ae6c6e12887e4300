/*
 * Stand-in for the Facebook SDK 3.23.1 Graph object (the SDK cannot be built here).
 */
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {

	JSONObject getInnerJSONObject();

	Object getProperty(String propertyName);
}
