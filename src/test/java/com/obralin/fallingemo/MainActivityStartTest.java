package com.obralin.fallingemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.emoji.ClosableActivity;

/** The start-up job: the launcher intent opens the main screen with its views. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

	@Test
	public void launcherOpensMainScreen() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		for (int id : StartApp.MAIN_VIEWS) {
			View view = activity.findViewById(id);
			assertNotNull(view);
			assertTrue(view.isShown());
		}
		// accessibility is off: the banner and the welcome popup show, ClosableActivity starts
		assertEquals(View.VISIBLE, activity.findViewById(R.id.animOffLayout).getVisibility());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnActivation));
		assertEquals(ClosableActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
