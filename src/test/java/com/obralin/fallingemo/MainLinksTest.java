/*
 * Clicks the main screen's link and action buttons and the rate dialog's buttons, checking the
 * intent each one starts and how offline() changes that. NATIVE graphics mode lays out real text,
 * so button sizes and line counts can be measured. The rate dialog is opened directly through
 * showRateDialog, and its result is read from the "rate_us" preferences.
 */
package com.obralin.fallingemo;

import static com.obralin.fallingemo.MainTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.emoji.AnimatedSmileyActivity;
import app.emoji.FeedbackActivity;

/** The main screen's buttons and links, and the rate dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainLinksTest {

	/**
	 * Parallel to PAGES: the button at index i must open a VIEW intent whose data contains
	 * PAGES[i], so reordering one array means reordering the other.
	 */
	private static final int[] LINKS = { R.id.ic_ridedie, R.id.ic_animated, R.id.ic_bouncyjump, R.id.btnWatchVideo, R.id.btn_moreApp };
	private static final String[] PAGES = { "details?id=com.example.rideordie", "details?id=com.example.smiley",
			"details?id=com.example.bouncyjump", "youtube.com/watch", "developer?id=" };

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void buttonsOpenTheirScreensAndLinksNeedNetwork() {
		installWhatsApp();
		MainActivity activity = launch(0);
		ShadowActivity shadow = shadowOf(activity);
		shadow.getNextStartedActivity();
		for (int i = 0; i < LINKS.length; i++) {
			// Only the other buttons are cast to Button and must fit their label on one line;
			// btnWatchVideo is only clicked.
			if (LINKS[i] != R.id.btnWatchVideo) {
				Button button = activity.findViewById(LINKS[i]);
				// A non-zero size needs the real layout that NATIVE graphics mode provides.
				assertTrue(button.getWidth() > 0 && button.getHeight() > 0);
				assertEquals(1, button.getLineCount());
			}
			activity.findViewById(LINKS[i]).performClick();
			Intent page = shadow.getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, page.getAction());
			assertTrue(page.getDataString().contains(PAGES[i]));
		}
		activity.findViewById(R.id.btnShareApp).performClick();
		assertTrue(whatsAppShare(shadow.getNextStartedActivity()).getStringExtra(Intent.EXTRA_TEXT)
				.contains("details?id=com.obralin.smiley"));
		activity.findViewById(R.id.btnAnimatedSmiley).performClick();
		assertEquals(AnimatedSmileyActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.btnOffAnim).performClick();
		// The accessibility settings are opened for result with request code 0; the start-up flow
		// tests show what the activity does when they return.
		ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.intent.getAction());
		assertEquals(0, settings.requestCode);
		// Drains whatever else the click queued, so the offline loop starts from an empty queue.
		shadow.getNextStartedActivity();

		// Once offline, every link shows the toast and starts nothing.
		offline();
		for (int link : LINKS) {
			activity.findViewById(link).performClick();
			assertNull(shadow.getNextStartedActivity());
			assertEquals("Not Connected To Internet", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void rateDialogRatesOnlineOpensFeedbackOrWaits() {
		MainActivity activity = launch(0);
		ShadowActivity shadow = shadowOf(activity);
		shadow.getNextStartedActivity();
		activity.showRateDialog();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Later only dismisses the dialog and starts nothing.
		dialog.findViewById(R.id.btnLater).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadow.getNextStartedActivity());

		activity.showRateDialog();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnLikeIt).performClick();
		assertTrue(shadow.getNextStartedActivity().getDataString().contains("details?id=com.example.fallingapp"));
		// Only the online like path sets rate_done.
		assertTrue(prefs("rate_us").getBoolean("rate_done", false));

		// Cleared so the checks below can show that the offline paths leave it unset.
		prefs("rate_us").edit().putBoolean("rate_done", false).commit();
		offline();
		activity.showRateDialog();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnLikeIt).performClick();
		// Offline, liking neither opens the store nor sets rate_done.
		assertNull(shadow.getNextStartedActivity());
		activity.showRateDialog();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnDntLike).performClick();
		// Disliking opens FeedbackActivity even offline and leaves rate_done false.
		assertEquals(FeedbackActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertFalse(prefs("rate_us").getBoolean("rate_done", false));
	}
}
