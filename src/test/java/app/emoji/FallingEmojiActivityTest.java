/*
 * Checks the locked-pack preview: views fall, share sends a store link to the installed messaging
 * package, and buy returns RESULT_OK with the pack's sku before finishing. A second test sends a
 * code with no matching drawable to all three screens and expects each to toast "Resource Missing"
 * and finish.
 */
package app.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obralin.fallingemo.MainTestSupport;
import com.obralin.fallingemo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FallingEmojiActivityTest {

	@After
	public void stop() {
		AnimTestSupport.stopAll();
	}

	@Test
	public void lockedPackPreviewRainsSharesTheAppAndBuyReturnsThePacksSku() throws Exception {
		MainTestSupport.installWhatsApp();
		FallingEmojiActivity preview = AnimTestSupport.fallingScreen(FallingEmojiActivity.class, "al3a");
		AnimTestSupport.awaitFall(preview.emojiViews);
		assertFalse(preview.emojiViews.isEmpty());

		preview.findViewById(R.id.btnShare).performClick();
		Intent share = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.whatsapp", share.getPackage());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details"));

		preview.findViewById(R.id.btnBuy).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
		// Code al3a must return sku sur523; EffectPrefixTest covers one code per prefix group.
		assertEquals("sur523", shadowOf(preview).getResultIntent().getStringExtra("buySmiley"));
		assertTrue(preview.isFinishing());
	}

	@Test
	public void codeWithoutDrawableShowsResourceMissingAndFinishes() {
		assertResourceMissing(AnimTestSupport.fallingScreen(FallingEmojiActivity.class, "a99a"));
		assertResourceMissing(AnimTestSupport.fallingScreen(FallingAnimationActivity.class, "a99a"));
		// The effect screen gets the code inside the same message lead and ending as the other
		// effect tests.
		assertResourceMissing(AnimTestSupport.effect("!asga99a; \ue23a "));
	}

	private static void assertResourceMissing(Activity screen) {
		assertEquals(screen.getClass().getSimpleName(), "Resource Missing", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
		// Resetting toasts keeps the next screen's check from reading the previous toast.
		ShadowToast.reset();
	}
}
