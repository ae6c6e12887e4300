package com.facebook.model;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK 3.23.1 Graph object (the SDK cannot be built here).
 */
public interface GraphObject {

	JSONObject getInnerJSONObject();

	Object getProperty(String propertyName);
}
