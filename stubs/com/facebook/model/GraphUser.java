/*
 * Stand-in for the Facebook SDK 3.23.1 Graph user (the SDK cannot be built here).
 */
package com.facebook.model;

public interface GraphUser extends GraphObject {

	String getId();

	String getName();
}
