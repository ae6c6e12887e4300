/*
 * Launches the main screen under different accessibility states and launch counts to check
 * start-up: the watch service, ClosableActivity finishing itself, the welcome dialog when
 * accessibility is off, and when it is on the share dialog once and the rate dialog on the fourth
 * launch. The "rate_us" preferences hold the rate_popup count and rate_done, which silences the
 * rate dialog. Launches with 1 or 2 skip the start-up steps.
 */
package com.obralin.fallingemo;

import static com.obralin.fallingemo.MainTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.emoji.ActivationHelpActivity;
import app.emoji.ClosableActivity;
import app.emoji.SmileyWatchService;

/** Start-up flow: ClosableActivity, the welcome, share-app and rate popups, the watch service. */
@RunWith(RobolectricTestRunner.class)
public class MainStartupFlowTest {

	@Test
	public void welcomePopupLeadsToSettingsOrHelpAndServiceFollowsAccessibility() {
		accessibility(false);
		MainActivity activity = launch(0);
		// Start-up starts SmileyWatchService before anything else is checked here.
		assertEquals(SmileyWatchService.class.getName(),
				shadowOf(app()).getNextStartedService().getComponent().getClassName());
		ShadowActivity shadow = shadowOf(activity);
		Intent closable = shadow.getNextStartedActivity();
		// The activity queued at start is built as ClosableActivity, which finishes once the
		// looper is idled.
		ClosableActivity cover = Robolectric.buildActivity(ClosableActivity.class, closable).setup().get();
		idle();
		assertTrue(cover.isFinishing());

		Dialog welcome = ShadowDialog.getLatestDialog();
		welcome.findViewById(R.id.btnHelp).performClick();
		assertEquals(ActivationHelpActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		// The welcome dialog's help button opens activation help and dismisses the dialog.
		assertFalse(welcome.isShowing());

		activity = launch(0);
		shadow = shadowOf(activity);
		shadow.getNextStartedActivity();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnActivation).performClick();
		ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.intent.getAction());
		// Request code 0 is how the activity recognises the return from settings.
		assertEquals(0, settings.requestCode);
		// After two launches with accessibility off, the rate counter is still 0.
		assertEquals(0, prefs("rate_us").getInt("rate_popup", 0));

		// back from the settings with the service switched on
		accessibility(true);
		// Returning with RESULT_CANCELED and no data still rechecks accessibility: the "off"
		// layout hides and the watch service is stopped.
		shadow.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
		assertEquals(View.GONE, activity.findViewById(R.id.animOffLayout).getVisibility());
		assertEquals(SmileyWatchService.class.getName(),
				shadowOf(app()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void accessibilityOnSharePopupOnceAndRatePopupEveryFourthLaunch() {
		accessibility(true);
		launch(0);
		Dialog share = ShadowDialog.getLatestDialog();
		assertNotNull(share.findViewById(R.id.btnShareApp));
		launch(0);
		launch(0);
		// The second and third launches add no dialog; the share dialog shows only once.
		assertSame(share, ShadowDialog.getLatestDialog());
		launch(0);
		// The fourth launch shows the rate dialog.
		Dialog rate = ShadowDialog.getLatestDialog();
		assertNotNull(rate.findViewById(R.id.btnLikeIt));
		assertTrue(rate.isShowing());

		prefs("rate_us").edit().putBoolean("rate_done", true).commit();
		// With rate_done set, launches 5 to 8, the eighth included, show no new dialog.
		for (int i = 5; i <= 8; i++) {
			launch(0);
		}
		assertSame(rate, ShadowDialog.getLatestDialog());
	}

	@Test
	public void animatedSmileyExtraSkipsStartUpAndTwoOpensTextDialog() {
		accessibility(true);
		helpSeen();
		MainActivity copy = launch(1);
		// With 1, the screen starts nothing and shows no dialog.
		assertNull(shadowOf(copy).getNextStartedActivity());
		assertNull(ShadowDialog.getLatestDialog());
		MainActivity text = launch(2);
		assertNull(shadowOf(text).getNextStartedActivity());
		// With 2, it opens a dialog with a text field, and the rate counter stays 0.
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.editText));
		assertEquals(0, prefs("rate_us").getInt("rate_popup", 0));
	}
}
