package com.facebook.model;

/**
 * Stand-in for the Facebook SDK 3.23.1 Graph user (the SDK cannot be built here).
 */
public interface GraphUser extends GraphObject {

	String getId();

	String getName();
}
