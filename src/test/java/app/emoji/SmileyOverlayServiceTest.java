/*
 * Checks the overlay pair: SmileyWatchService polls on a Timer, starts SmileyOverlayService while
 * com.whatsapp's conversation activity is on top and stops it when another app is. The overlay
 * adds a draggable icon to the window manager, saves where it is dropped in the "icon"
 * preferences, restores that place on the next start, opens MainActivity with AnimatedSmiley 1 on
 * a tap and removes the icon on destroy.
 */
package app.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.obralin.fallingemo.MainActivity;
import com.obralin.fallingemo.R;

import java.lang.reflect.Field;
import java.util.Timer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class SmileyOverlayServiceTest {

	@Test
	public void watchServiceStartsTheOverlayOverWhatsAppAndStopsItElsewhere() throws Exception {
		AnimTestSupport.topActivity("com.whatsapp", "com.whatsapp.Conversation");
		SmileyWatchService watch = Robolectric.buildService(SmileyWatchService.class).create().startCommand(0, 1).get();
		// The timer field is read by reflection so the finally block can cancel it and its task
		// stops with the test.
		Field timer = SmileyWatchService.class.getDeclaredField("timer");
		timer.setAccessible(true);
		try {
			Intent started = null;
			// Polls up to 150 times at 20 ms, about three seconds, because the timer checks the
			// top activity on its own thread.
			for (int i = 0; i < 150 && started == null; i++, Thread.sleep(20)) {
				started = shadowOf(watch).getNextStartedService();
			}
			assertEquals(SmileyOverlayService.class.getName(), started.getComponent().getClassName());

			// Putting a launcher on top must make the same service stop the overlay.
			AnimTestSupport.topActivity("com.android.launcher", "com.android.launcher.Launcher");
			Intent stopped = null;
			for (int i = 0; i < 150 && stopped == null; i++, Thread.sleep(20)) {
				stopped = shadowOf(watch).getNextStoppedService();
			}
			assertEquals(SmileyOverlayService.class.getName(), stopped.getComponent().getClassName());
		} finally {
			((Timer) timer.get(watch)).cancel();
		}
	}

	@Test
	public void iconDragsKeepsItsPlaceAndATapOpensMainToCopyTheNextPick() {
		SmileyOverlayService overlay = Robolectric.setupService(SmileyOverlayService.class);
		ShadowWindowManagerImpl windows = Shadow.extract(overlay.windowManager);
		assertTrue(windows.getViews().contains(overlay.smiley));
		assertEquals(R.drawable.icon, shadowOf(overlay.smiley.getDrawable()).getCreatedFromResId());

		// The finger moves by 50 in x and 80 in y; after ACTION_UP the preferences must hold 50
		// and 180, so a change to the start position or to how the move is applied shows here.
		overlay.smiley.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		overlay.smiley.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 60, 90, 0));
		overlay.smiley.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, 60, 90, 0));
		assertEquals(50, AnimTestSupport.app().getSharedPreferences("icon", Context.MODE_PRIVATE).getInt("x", -1));
		assertEquals(180, AnimTestSupport.app().getSharedPreferences("icon", Context.MODE_PRIVATE).getInt("y", -1));

		// A tap opens MainActivity with AnimatedSmiley 1, which makes the main screen copy the
		// next pick instead of sharing it.
		overlay.smiley.performClick();
		Intent main = shadowOf(overlay).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(1, main.getIntExtra("AnimatedSmiley", 0));

		// A second instance lays its icon out from the saved place, so the icon comes back where
		// it was dropped.
		SmileyOverlayService again = Robolectric.setupService(SmileyOverlayService.class);
		WindowManager.LayoutParams place = (WindowManager.LayoutParams) again.smiley.getLayoutParams();
		assertEquals(50, place.x);
		assertEquals(180, place.y);
		// Destroying the first instance removes its icon from the window manager.
		overlay.onDestroy();
		assertFalse(windows.getViews().contains(overlay.smiley));
	}
}
