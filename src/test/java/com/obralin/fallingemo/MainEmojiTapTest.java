/*
 * Taps emoji buttons on freshly launched main screens and reads the next started intent to see
 * which path the tap took: a falling demo, the help screen, a pack preview for result, or a share
 * through whatsAppShare. The MainTestSupport switches (installWhatsApp, accessibility, helpSeen)
 * are set before the launch they are meant to affect. After most launches one started activity is
 * drained first, the one start-up itself opens, so that the next getNextStartedActivity belongs to
 * the tap.
 */
package com.obralin.fallingemo;

import static com.obralin.fallingemo.MainTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.emoji.ActionHelper;
import app.emoji.FallingAnimationActivity;
import app.emoji.FallingEmojiActivity;
import app.emoji.HelpActivity;

/** Tapping an emoji on the main screen: help screens, previews of unpaid packs, sharing. */
@RunWith(RobolectricTestRunner.class)
public class MainEmojiTapTest {

	@Test
	public void firstTapOpensHelpScreenOnce() {
		installWhatsApp();
		accessibility(false);
		MainActivity off = launch(0);
		ShadowActivity shadow = shadowOf(off);
		// Drops the activity that start-up opens, so the next read is the tap's.
		shadow.getNextStartedActivity();
		emoji(off, "a28a").performClick();
		Intent demo = shadow.getNextStartedActivity();
		// With accessibility off, the first tap plays the FallingAnimationActivity demo of the
		// tapped code instead of help.
		assertEquals(FallingAnimationActivity.class.getName(), demo.getComponent().getClassName());
		assertEquals("a28a", demo.getStringExtra("FALLING"));

		accessibility(true);
		MainActivity on = launch(0);
		shadow = shadowOf(on);
		shadow.getNextStartedActivity();
		emoji(on, "a28a").performClick();
		// With accessibility on, the first tap opens HelpActivity and the second tap on the same
		// screen shares, so help appears only once.
		assertEquals(HelpActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		emoji(on, "a28a").performClick();
		whatsAppShare(shadow.getNextStartedActivity());
	}

	@Test
	public void unpaidPacksMarkFreeCodesAndPreviewWhileFreeAndPaidCodesShare() {
		installWhatsApp();
		accessibility(true);
		// helpSeen lets taps go straight to previews or shares without the help screen.
		helpSeen();
		MainActivity activity = launch(0);
		ShadowActivity shadow = shadowOf(activity);
		shadow.getNextStartedActivity();
		// While their packs are unpaid, these codes wear the free icon.
		for (String code : new String[] { "aa6a", "aa3a", "af1a", "ap2a", "al4a", "ai1a" }) {
			assertTrue(freeIcon(emoji(activity, code)));
		}
		for (String code : new String[] { "aa1a", "ab1a", "ad1a" }) {
			emoji(activity, code).performClick();
			ShadowActivity.IntentForResult preview = shadow.getNextStartedActivityForResult();
			assertEquals(FallingEmojiActivity.class.getName(), preview.intent.getComponent().getClassName());
			assertEquals(code, preview.intent.getStringExtra("FALLING"));
			// Request code 2 is how the activity recognises the preview's answer, such as the
			// buySmiley extra used by the billing tests.
			assertEquals(2, preview.requestCode);
		}
		emoji(activity, "af1a").performClick();
		// A free code shares its marker text right away, and sharing finishes the main screen.
		assertEquals("!asgaf1a; \ue23a ", whatsAppShare(shadow.getNextStartedActivity()).getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(activity.isFinishing());

		// Paying all three packs removes the free icons and lets the codes that were previewed
		// above share directly.
		app().getSharedPreferences("fallingPaid", 0).edit().putBoolean("amo521", true)
				.putBoolean("nat522", true).putBoolean("sur523", true).commit();
		for (String code : new String[] { "aa1a", "ab1a", "ad1a" }) {
			// Relaunched each time because the previous share finished the activity.
			activity = launch(0);
			shadow = shadowOf(activity);
			shadow.getNextStartedActivity();
			assertFalse(freeIcon(activity.findViewById(R.id.af1a)));
			emoji(activity, code).performClick();
			assertEquals("!asg" + code + "; \ue23a ",
					whatsAppShare(shadow.getNextStartedActivity()).getStringExtra(Intent.EXTRA_TEXT));
		}
	}

	private static boolean freeIcon(View button) {
		Drawable image = ((ImageButton) button).getDrawable();
		// Compares the resource id the drawable was created from, since drawables can't be
		// compared by value.
		return image != null && shadowOf(image).getCreatedFromResId() == R.drawable.free_icon;
	}

	@Test
	public void accessibilityOffSharesImageAndExtraOneCopiesText() {
		installWhatsApp();
		helpSeen();
		accessibility(false);
		MainActivity activity = launch(0);
		ShadowActivity shadow = shadowOf(activity);
		shadow.getNextStartedActivity();
		emoji(activity, "b09b").performClick();
		// With accessibility off, a tap shares the drawable itself as an image stream with an
		// android.resource URI built from its resource id.
		Intent image = whatsAppShare(shadow.getNextStartedActivity());
		assertEquals("image/*", image.getType());
		assertEquals(Uri.parse("android.resource://com.obralin.fallingemo/drawable/" + R.drawable.b09b),
				image.getParcelableExtra(Intent.EXTRA_STREAM));

		accessibility(true);
		// Launched with 1 the screen opens nothing at start, so nothing is drained, and a tap
		// copies the text to the clipboard instead of sharing.
		activity = launch(1);
		emoji(activity, "b09b").performClick();
		assertEquals("!asgb09b; \ue23a ", clipboardText());
		assertEquals(ActionHelper.MESSAGE_COPIED, ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutWhatsAppNothingIsShared() {
		helpSeen();
		// Both accessibility states fail the same way when the share target is missing: nothing
		// starts, a toast explains, and the screen stays open.
		for (boolean on : new boolean[] { true, false }) {
			accessibility(on);
			MainActivity activity = launch(0);
			ShadowActivity shadow = shadowOf(activity);
			shadow.getNextStartedActivity();
			emoji(activity, "a28a").performClick();
			assertNull(shadow.getNextStartedActivity());
			assertEquals("Whatsapp is not installed !", ShadowToast.getTextOfLatestToast());
			assertFalse(activity.isFinishing());
		}
	}
}
