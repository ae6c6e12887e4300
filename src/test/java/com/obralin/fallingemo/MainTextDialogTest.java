/*
 * Drives the text dialog that btnText opens and checks what each of its controls changes. The
 * swatches change the activity's defaultMode and the edit text's colour. Blank text gives a toast
 * and starts no activity. Preview sets the preview activity's extras and request code, and Share
 * sends the code string to WhatsApp or copies it to the clipboard. Each test launches MainActivity
 * through MainTestSupport, which first installs WhatsApp or enables accessibility where the test
 * needs it, and each reads the dialog from ShadowDialog.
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
import android.widget.EditText;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.emoji.FallingEmojiActivity2;

/** The text dialog: colour swatches, the empty-text toast, Preview and Share. */
@RunWith(RobolectricTestRunner.class)
public class MainTextDialogTest {

	/**
	 * SWATCHES and COLOURS run in parallel by mode: clicking SWATCHES[n] should set defaultMode to
	 * n and the text colour to COLOURS[n].
	 */
	private static final int[] SWATCHES = { R.id.btntexty, R.id.btntextb, R.id.btntextp, R.id.btntextr, R.id.btntexto };
	private static final int[] COLOURS = { 0xFFFFD40D, 0xFF01B6FF, 0xFFFF01F5, 0xFFFF0132, 0xFFFF6201 };

	private static Dialog openTextDialog(MainActivity activity) {
		activity.findViewById(R.id.btnText).performClick();
		// getLatestDialog returns the most recently shown dialog, so calling this again after the
		// first dialog closed yields the new one.
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void swatchesSetModeAndColour() {
		MainActivity activity = launch(0);
		Dialog dialog = openTextDialog(activity);
		EditText text = (EditText) dialog.findViewById(R.id.editText);
		// Before any click the dialog is in mode 3, so the text shows COLOURS[3].
		assertEquals(3, activity.defaultMode);
		assertEquals(COLOURS[3], text.getCurrentTextColor());
		for (int mode = 0; mode < SWATCHES.length; mode++) {
			dialog.findViewById(SWATCHES[mode]).performClick();
			assertEquals(mode, activity.defaultMode);
			assertEquals(COLOURS[mode], text.getCurrentTextColor());
			for (int other = 0; other < SWATCHES.length; other++) {
				// getCreatedFromResId is the resource the button's drawable was loaded from; only
				// the swatch of the current mode may show ic_check.
				int shown = shadowOf(((ImageButton) dialog.findViewById(SWATCHES[other])).getDrawable()).getCreatedFromResId();
				assertEquals(other == mode, shown == R.drawable.ic_check);
			}
		}
	}

	@Test
	public void emptyTextToastsThenPreviewAndShareSendTheText() {
		installWhatsApp();
		MainActivity activity = launch(0);
		ShadowActivity shadow = shadowOf(activity);
		// Discards any activity started during launch, so the null checks below see only starts
		// caused by the dialog.
		shadow.getNextStartedActivity();
		Dialog dialog = openTextDialog(activity);
		EditText text = (EditText) dialog.findViewById(R.id.editText);
		// Whitespace-only text counts as empty, just like an empty field.
		text.setText("  ");
		for (int button : new int[] { R.id.btnPreview, R.id.btnShare }) {
			dialog.findViewById(button).performClick();
			assertEquals("Field is empty", ShadowToast.getTextOfLatestToast());
			assertTrue(dialog.isShowing());
			assertNull(shadow.getNextStartedActivity());
		}

		text.setText("hi");
		dialog.findViewById(R.id.btnPreview).performClick();
		// Preview starts FallingEmojiActivity2 for a result with request code 2, passing the
		// still-default mode 3 and the text.
		ShadowActivity.IntentForResult preview = shadow.getNextStartedActivityForResult();
		assertEquals(FallingEmojiActivity2.class.getName(), preview.intent.getComponent().getClassName());
		assertEquals(3, preview.intent.getIntExtra("FALLING_CODE", -1));
		assertEquals("hi", preview.intent.getStringExtra("FALLING_TEXT"));
		assertEquals(2, preview.requestCode);
		assertFalse(dialog.isShowing());

		dialog = openTextDialog(activity);
		((EditText) dialog.findViewById(R.id.editText)).setText("hi");
		// Selecting the first swatch sets mode 0, the digit that follows < in the shared code:
		// mode 0 and text hi give !as<0hi>; followed by the suffix.
		dialog.findViewById(R.id.btntexty).performClick();
		dialog.findViewById(R.id.btnShare).performClick();
		assertEquals("!as<0hi>; \uE23A", whatsAppShare(shadow.getNextStartedActivity()).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void extraTwoCopiesTheTextToTheClipboard() {
		accessibility(true);
		helpSeen();
		// With accessibility on and the help screens marked seen, extra 2 opens the text dialog
		// during launch. Share then copies the code instead of opening a chooser and finishes the
		// activity; the mode stays at 3.
		MainActivity activity = launch(2);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editText)).setText("hi");
		dialog.findViewById(R.id.btnShare).performClick();
		assertEquals("!as<3hi>; \uE23A", clipboardText());
		assertTrue(activity.isFinishing());
	}
}
