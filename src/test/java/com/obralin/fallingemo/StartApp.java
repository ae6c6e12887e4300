package com.obralin.fallingemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import com.android.vending.billing.StandInBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric: `mvn -q test -Dtest=StartApp`. It installs what the device
 * would provide (the stand-in Play billing service from stubs/), starts the launcher activity, runs the
 * main looper, writes target/main-screen.png and prints which of the main screen's views are shown.
 * It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/**
	 * The views reported, in print order; each is printed under its resource entry name.
	 */
	static final int[] MAIN_VIEWS = { R.id.header, R.id.menuRightButton, R.id.layout_container,
			R.id.animOffLayout, R.id.btnAnimatedSmiley, R.id.ic_i12, R.id.ic_i13, R.id.amo521,
			R.id.nat522, R.id.sur523, R.id.aa6a, R.id.af1a, R.id.al4a, R.id.btnText, R.id.btnShareApp };

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Registered before the activity is built, so a bind attempted during onCreate already
		// finds the service.
		PlayBillingStandIn.install(app, new StandInBillingService());
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		View root = activity.getWindow().getDecorView();
		// setup() has already measured and laid out the decor view; a width or height of 0 would
		// make createBitmap throw IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// The NATIVE graphics mode set on the class is what makes this draw real pixels; without
		// it the bitmap would come out blank.
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, which is the project root under mvn.
		File png = new File("target/main-screen.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Main screen written to " + png.getAbsolutePath());
		for (int id : MAIN_VIEWS) {
			View view = activity.findViewById(id);
			// isShown is true only when the view and every ancestor are visible and attached; an
			// id that finds no view prints not shown instead of failing.
			System.out.println(app.getResources().getResourceEntryName(id) + ": "
					+ (view != null && view.isShown() ? "shown" : "not shown"));
		}
	}
}
