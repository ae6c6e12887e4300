/*
 * Launches the main screen and checks that every id in StartApp.MAIN_VIEWS exists and is shown,
 * then that one emoji button's width follows the 768 px scaling.
 */
package com.obralin.fallingemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start-up job: the launcher intent opens the main screen with its views. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

	@Test
	public void launcherOpensMainScreen() {
		MainActivity activity = MainTestSupport.launch(0);
		for (int id : StartApp.MAIN_VIEWS) {
			View view = activity.findViewById(id);
			assertTrue(view != null && view.isShown());
		}
		// the layouts' px sizes are for a 768 px wide portrait screen, scaled to this one
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		// On a 480 px wide screen this is 96 * 480 / 768 = 60; multiplying first keeps the integer
		// division from truncating early.
		assertEquals(96 * width / 768, activity.findViewById(R.id.aa6a).getLayoutParams().width);
	}
}
