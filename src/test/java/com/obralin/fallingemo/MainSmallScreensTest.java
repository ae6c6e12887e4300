/*
 * Exercises the smaller screens: the three-page help flipper, activation help, the animated-smiley
 * promo, the smiley picker grid and the feedback mail. Each screen is built from an intent naming
 * it; help pages are moved by buttons and by DOWN/UP pairs fed to onTouchEvent, and assertPage
 * ties the page index to which navigation buttons show. Picker taps go through performItemClick
 * with views from the grid's adapter. The feedback test ends by making startActivity check for a
 * resolving activity, to reach the no-mail-app path.
 */
package com.obralin.fallingemo;

import static com.obralin.fallingemo.MainTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.emoji.ActionHelper;
import app.emoji.ActivationHelpActivity;
import app.emoji.AnimatedSmileyActivity;
import app.emoji.FeedbackActivity;
import app.emoji.HelpActivity;
import app.emoji.SmileyPickerActivity;

/** Help pager, activation help, the animated-smiley promo, the smiley picker and the feedback mail. */
@RunWith(RobolectricTestRunner.class)
public class MainSmallScreensTest {

	private static <T extends Activity> T start(Class<T> type) {
		// Runs the activity through setup so its views exist and it is resumed before it is
		// clicked.
		return Robolectric.buildActivity(type, new Intent(app(), type)).setup().get();
	}

	@Test
	public void helpPagesMoveByButtonsAndSwipesWithoutWrapping() {
		HelpActivity help = start(HelpActivity.class);
		ViewFlipper pages = (ViewFlipper) help.findViewById(R.id.viewFlipper);
		// A rightward swipe on the first page leaves it on page 0: there is no wrap to the last
		// page.
		swipe(help, 100, 300);
		assertPage(help, pages, 0);
		help.findViewById(R.id.btnNext).performClick();
		assertPage(help, pages, 1);
		help.findViewById(R.id.btnNext).performClick();
		assertPage(help, pages, 2);
		// A leftward swipe on the last page stays on page 2.
		swipe(help, 300, 100);
		assertPage(help, pages, 2);
		help.findViewById(R.id.btnBack).performClick();
		assertPage(help, pages, 1);
		swipe(help, 100, 300);
		assertPage(help, pages, 0);
		swipe(help, 300, 100);
		// Two leftward swipes from page 0 reach page 2, so each leftward swipe advances one page.
		swipe(help, 300, 100);
		assertPage(help, pages, 2);
		help.findViewById(R.id.btnGotIt).performClick();
		assertTrue(help.isFinishing());
	}

	private static void assertPage(HelpActivity help, ViewFlipper pages, int page) {
		assertEquals(page, pages.getDisplayedChild());
		// Back shows from page 1 on, Next on pages 0 and 1, and Got it only on the last page, 2.
		assertEquals(page > 0, help.findViewById(R.id.btnBack).getVisibility() == View.VISIBLE);
		assertEquals(page < 2, help.findViewById(R.id.btnNext).getVisibility() == View.VISIBLE);
		assertEquals(page == 2, help.findViewById(R.id.btnGotIt).getVisibility() == View.VISIBLE);
	}

	private static void swipe(Activity activity, float fromX, float toX) {
		// Both events are at y 100 and 50 ms apart, so direction comes from x alone.
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		activity.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void activationHelpAndGetItOpenTheirPages() {
		ActivationHelpActivity activation = start(ActivationHelpActivity.class);
		activation.findViewById(R.id.btnActivation).performClick();
		// The activation button opens the accessibility settings and finishes its screen.
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activation).getNextStartedActivity().getAction());
		assertTrue(activation.isFinishing());

		AnimatedSmileyActivity promo = start(AnimatedSmileyActivity.class);
		promo.findViewById(R.id.btnGetIt).performClick();
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.smiley"),
				shadowOf(promo).getNextStartedActivity().getData());
		// Offline, Get it starts nothing and shows the not-connected toast.
		offline();
		promo.findViewById(R.id.btnGetIt).performClick();
		assertNull(shadowOf(promo).getNextStartedActivity());
		assertEquals("Not Connected To Internet", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void smileyPickerCopiesSharesOrReopensMainScreen() {
		installWhatsApp();
		accessibility(true);
		// Grid items follow ActionHelper.codeList, so the adapter count equals the number of
		// comma-separated codes.
		String[] names = ActionHelper.codeList.split(",");
		SmileyPickerActivity picker = start(SmileyPickerActivity.class);
		GridView grid = (GridView) picker.findViewById(R.id.gridView1);
		assertEquals(names.length, grid.getAdapter().getCount());
		DisplayMetrics metrics = picker.getResources().getDisplayMetrics();
		// Each cell is a fifth of the shorter screen side, e.g. 480 x 800 gives 480 / 5 = 96.
		assertEquals(Math.min(metrics.widthPixels, metrics.heightPixels) / 5,
				grid.getAdapter().getView(0, null, grid).getLayoutParams().width);
		tap(grid, 0);
		// Unlike the text copied from the main screen, this one has no trailing space.
		assertEquals("!asg" + names[0] + "; \ue23a", clipboardText());
		assertEquals(ActionHelper.MESSAGE_COPIED, ShadowToast.getTextOfLatestToast());
		assertTrue(picker.isFinishing());
		// Positions 10 and 11 do not copy; they start a screen with AnimatedSmiley set to 1 and 2,
		// read back in that order.
		tap(grid, 10);
		tap(grid, 11);
		ShadowActivity shadow = shadowOf(picker);
		assertEquals(1, shadow.getNextStartedActivity().getIntExtra("AnimatedSmiley", 0));
		assertEquals(2, shadow.getNextStartedActivity().getIntExtra("AnimatedSmiley", 0));

		accessibility(false);
		picker = start(SmileyPickerActivity.class);
		// With accessibility off, a tile shares as an image whose URI uses the id that
		// ActionHelper.getDrawableId gives for the code.
		tap((GridView) picker.findViewById(R.id.gridView1), 1);
		Intent image = whatsAppShare(shadowOf(picker).getNextStartedActivity());
		assertEquals(Uri.parse("android.resource://com.obralin.fallingemo/drawable/"
				+ ActionHelper.getDrawableId(picker, names[1])), image.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	private static void tap(GridView grid, int position) {
		// getView with no recycled view builds a fresh item view, passed with its position and id
		// 0.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
	}

	@Test
	public void feedbackSendsMailWithVersionInSubject() throws Exception {
		FeedbackActivity feedback = start(FeedbackActivity.class);
		// The subject is prefilled with the app's versionName from its package info.
		String subject = "Feedback: Falling Emojis "
				+ app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionName;
		assertEquals(subject, ((TextView) feedback.findViewById(R.id.editSubject)).getText().toString());
		((EditText) feedback.findViewById(R.id.editMessage)).setText("great");
		feedback.findViewById(R.id.btnEmailSubmit).performClick();
		Intent mail = shadowOf(feedback).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals(Uri.parse("mailto:feedback@app.example"), mail.getData());
		assertEquals(subject, mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("great", mail.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(feedback.isFinishing());

		// a device with no mail app
		shadowOf(app()).checkActivities(true);
		FeedbackActivity noMailApp = start(FeedbackActivity.class);
		noMailApp.findViewById(R.id.btnEmailSubmit).performClick();
		assertEquals("No email app found", ShadowToast.getTextOfLatestToast());
		// On that failure the screen shows a toast and stays open.
		assertFalse(noMailApp.isFinishing());
	}
}
