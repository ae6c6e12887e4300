/*
 * Opens the right sliding menu with its button and checks that each action starts its screen or
 * dialog and leaves the menu closed. Menu state is read from the sliding panel's left margin,
 * which is negative while open, after idling the main looper so any pending slide has applied. A
 * recreated activity must still answer the menu's buttons, and synthetic touch sequences show that
 * only a left-to-right fling closes the menu.
 */
package com.obralin.fallingemo;

import static com.obralin.fallingemo.MainTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.emoji.FeedbackActivity;
import app.emoji.HelpActivity;

/** The right sliding menu: each action closes it, and so does a rightward fling. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	private static void openMenu(MainActivity activity) {
		activity.findViewById(R.id.menuRightButton).performClick();
		// Fails early if the button did not open the menu, so later asserts test the closing and
		// not a failed open.
		assertTrue(menuShown(activity));
	}

	/** The open menu has slid the main panel three quarters to the left; closing puts it back. */
	private static boolean menuShown(MainActivity activity) {
		// Idles first so posted margin changes are applied before the margin is read.
		idle();
		return ((FrameLayout.LayoutParams) activity.findViewById(R.id.slidingPanel).getLayoutParams()).leftMargin < 0;
	}

	@Test
	public void menuActionsRunAndCloseTheMenu() {
		installWhatsApp();
		accessibility(true);
		helpSeen();
		MainActivity activity = launch(0);
		ShadowActivity shadow = shadowOf(activity);
		shadow.getNextStartedActivity();

		openMenu(activity);
		View anim = activity.findViewById(R.id.btnAnim);
		// With accessibility on, the animation button shows the "on" background.
		assertEquals(R.drawable.setting_anim_on, shadowOf(anim.getBackground()).getCreatedFromResId());
		anim.performClick();
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadow.getNextStartedActivity().getAction());
		assertFalse(menuShown(activity));

		int[] buttons = { R.id.btnHelp, R.id.btnContactUs };
		Class<?>[] screens = { HelpActivity.class, FeedbackActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			openMenu(activity);
			activity.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
			assertFalse(menuShown(activity));
		}

		openMenu(activity);
		activity.findViewById(R.id.btnInviteFriends).performClick();
		assertTrue(whatsAppShare(shadow.getNextStartedActivity()).getStringExtra(Intent.EXTRA_TEXT)
				.contains("https://play.google.com/store/apps/details?id=com.example.smiley"));
		assertFalse(menuShown(activity));

		openMenu(activity);
		activity.findViewById(R.id.btnFeedback).performClick();
		// Feedback opens the rate dialog, recognised by its btnLikeIt.
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnLikeIt));
		assertFalse(menuShown(activity));
	}

	@Test
	public void openMenuComesBackWithTheRecreatedScreen() {
		helpSeen();
		// Built from the launcher intent so the recreated activity gets that same intent back.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
				app().getPackageManager().getLaunchIntentForPackage(app().getPackageName())).setup();
		openMenu(controller.get());
		// Recreating replaces the views of the open menu; the new activity's feedback button must
		// still work.
		MainActivity again = controller.recreate().get();
		idle();
		again.findViewById(R.id.btnFeedback).performClick();
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnLikeIt));
	}

	@Test
	public void onlyRightwardFlingClosesTheMenu() {
		MainActivity activity = launch(0);
		openMenu(activity);
		View menu = activity.findViewById(R.id.main_rightlayout);
		// A right-to-left move, 400 to 50, must leave the menu open.
		fling(menu, 400, 50);
		assertTrue(menuShown(activity));
		fling(menu, 50, 400);
		assertFalse(menuShown(activity));
	}

	private static void fling(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// Down, a move at the midpoint, then up 40 ms later, all at y 100; for 50 to 400 the
		// points are 50, 225 and 400, and the short span gives the gesture the speed of a fling.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 100, 0));
	}
}
