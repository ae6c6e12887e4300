/*
 * Checks the help demo screen for a static code: its share-app button sends a store link to the
 * installed messaging package and finishes the screen, and its share-smiley button opens a dialog
 * whose three buttons open accessibility settings, open ActivationHelpActivity and share the
 * code's drawable as an image. Two screens are opened because sharing the app finishes the first.
 */
package app.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.obralin.fallingemo.MainTestSupport;
import com.obralin.fallingemo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FallingAnimationActivityTest {

	@After
	public void stop() {
		AnimTestSupport.stopAll();
	}

	@Test
	public void demoSharesTheAppAndItsHelpDialogActivatesHelpsAndSharesTheImage() {
		MainTestSupport.installWhatsApp();
		FallingAnimationActivity demo = AnimTestSupport.fallingScreen(FallingAnimationActivity.class, "b09b");
		demo.findViewById(R.id.btnShareApp).performClick();
		// The share intent travels inside the started intent's EXTRA_INTENT and names the
		// installed package directly.
		Intent app = shadowOf(demo).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.whatsapp", app.getPackage());
		assertTrue(app.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details"));
		assertTrue(demo.isFinishing());

		FallingAnimationActivity help = AnimTestSupport.fallingScreen(FallingAnimationActivity.class, "b09b");
		help.findViewById(R.id.btnShareSmiley).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btnActivation).performClick();
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(help).getNextStartedActivity().getAction());
		dialog.findViewById(R.id.btnHelp).performClick();
		assertEquals(ActivationHelpActivity.class.getName(),
				shadowOf(help).getNextStartedActivity().getComponent().getClassName());
		dialog.findViewById(R.id.btnShare).performClick();
		Intent image = shadowOf(help).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/*", image.getType());
		// The shared stream is an android.resource URI built from the package name and the numeric
		// id of drawable b09b, not its name.
		assertEquals(Uri.parse("android.resource://com.obralin.fallingemo/drawable/" + R.drawable.b09b),
				image.getParcelableExtra(Intent.EXTRA_STREAM));
		// Sharing the image both closes the dialog and finishes the screen.
		assertTrue(!dialog.isShowing() && help.isFinishing());
	}
}
