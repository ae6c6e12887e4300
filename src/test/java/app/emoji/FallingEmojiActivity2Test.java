/*
 * Checks the text preview that MainActivity.startFallingActivity opens: the typed text falls in a
 * fixed colour, and its share-smiley button either sends the shareable code to the installed
 * messaging package or, when the main screen came from the overlay, copies the code, toasts and
 * finishes. The AnimatedSmiley extra on the main screen picks the branch.
 */
package app.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.obralin.fallingemo.MainActivity;
import com.obralin.fallingemo.MainTestSupport;
import com.obralin.fallingemo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FallingEmojiActivity2Test {

	@After
	public void stop() {
		AnimTestSupport.stopAll();
	}

	/** The text dialog's Preview, as MainActivity.startFallingActivity starts it from a main screen opened with the given AnimatedSmiley extra. */
	private static FallingEmojiActivity2 preview(int animatedSmiley) {
		// The main activity is only built, not created, so it supplies the intent extra without
		// running its lifecycle.
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("AnimatedSmiley", animatedSmiley)).get();
		// Arguments are the main screen, the value 2 and the text; the shared code below carries
		// both as "<2Hi>".
		MainActivity.startFallingActivity(main, 2, "Hi");
		return AnimTestSupport.launch(FallingEmojiActivity2.class, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void textRainsInItsColourAndShareSmileySendsTheCodeOrCopiesIt() throws Exception {
		MainTestSupport.installWhatsApp();
		FallingEmojiActivity2 preview = preview(0);
		AnimTestSupport.awaitFall(preview.fallingViews);
		TextView drop = (TextView) preview.fallingViews.get(0);
		assertEquals("Hi", drop.getText().toString());
		// The effect screen test expects the same colour value for this code, so both screens must
		// agree.
		assertEquals(-65035, drop.getCurrentTextColor());

		preview.findViewById(R.id.btnShare).performClick();
		Intent app = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(app.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details"));
		preview.findViewById(R.id.btnShareSmiley).performClick();
		Intent code = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.whatsapp", code.getPackage());
		assertEquals("!as<2Hi>; \ue23a", code.getStringExtra(Intent.EXTRA_TEXT));

		// AnimatedSmiley 1 is what the overlay icon sends, so the share button copies to the
		// clipboard instead of starting an activity.
		FallingEmojiActivity2 fromOverlay = preview(1);
		fromOverlay.findViewById(R.id.btnShareSmiley).performClick();
		assertNull(shadowOf(fromOverlay).getNextStartedActivity());
		ClipboardManager clipboard = (ClipboardManager) fromOverlay.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("!as<2Hi>; \ue23a", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// The toast must be ActionHelper.MESSAGE_COPIED, so a change to that constant carries into
		// the test.
		assertEquals(ActionHelper.MESSAGE_COPIED, ShadowToast.getTextOfLatestToast());
		assertTrue(fromOverlay.isFinishing());
	}
}
