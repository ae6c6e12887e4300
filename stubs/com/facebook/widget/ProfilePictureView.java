/*
 * Stand-in for the Facebook SDK 3.23.1 profile picture view (the SDK cannot be built here and
 * pictures cannot be fetched): an empty frame that keeps the profile id it is given.
 */
package com.facebook.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class ProfilePictureView extends FrameLayout {

	private String profileId;

	public ProfilePictureView(Context context) {
		super(context);
	}

	public final void setProfileId(String userId) {
		profileId = userId;
	}
}
