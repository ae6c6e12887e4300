/*
 * Drives MainActivity's purchase flow under Robolectric against Recording, a billing service that
 * PlayBillingStandIn.install hooks into the application before each activity is built. The
 * inventory query arrives off the main looper, so every step that can start one is followed by
 * awaitInventory, which idles the looper, joins the recorded querying thread and idles again to
 * deliver its result. The asserts then read what Recording saw, the latest toast, the
 * "fallingPaid" preferences and the buy buttons' visibility. The last test builds the activity
 * without installing the service to reach the not-connected path.
 */
package com.obralin.fallingemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.android.vending.billing.StandInBillingService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The purchase jobs of the main screen, against the stand-in Play billing service. */
@RunWith(RobolectricTestRunner.class)
public class BillingJobsTest {

	/** The stand-in, noting the item types queried (and the querying thread) and the SKUs asked to buy. */
	static class Recording extends StandInBillingService {
		/**
		 * Item types passed to getPurchases, in call order; the lists are synchronized because the
		 * calls come from a thread other than the test's.
		 */
		final List<String> queried = Collections.synchronizedList(new ArrayList<String>());
		final List<String> bought = Collections.synchronizedList(new ArrayList<String>());
		/**
		 * Volatile because the querying thread writes it while awaitInventory polls it from the
		 * test thread.
		 */
		volatile Thread inventory;

		@Override
		public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
			queried.add(type);
			// Keeping the thread lets awaitInventory join it, so the query's work is finished
			// before the looper is idled again.
			inventory = Thread.currentThread();
			return super.getPurchases(apiVersion, packageName, type, continuationToken);
		}

		@Override
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
			// Records the SKU first, then delegates so the activity still gets the service's own
			// buy answer.
			bought.add(sku);
			return super.getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private final Recording billing = new Recording();

	private ActivityController<MainActivity> start() throws InterruptedException {
		// Must come before the activity is built; without it the activity binds nothing, as the
		// last test shows with its empty bound-connection list.
		PlayBillingStandIn.install(app, billing);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Setting up the activity binds the service, and that triggers an inventory query, so
		// start waits it out before handing the controller back.
		awaitInventory();
		return controller;
	}

	/** Lets the bound service answer, waits for the inventory query's thread, then runs its result. */
	private void awaitInventory() throws InterruptedException {
		// The first idle delivers the service connection, which is what starts the query.
		shadowOf(Looper.getMainLooper()).idle();
		// Polls at most 500 times at 10 ms, about 5 s; if no query ever starts, inventory stays
		// null and the join below throws, failing the test.
		for (int i = 0; billing.inventory == null && i < 500; i++) {
			Thread.sleep(10);
		}
		billing.inventory.join(5000);
		// Cleared so the next awaitInventory waits for a fresh query instead of returning at once
		// on this finished thread.
		billing.inventory = null;
		// The second idle runs whatever the finished query posted back to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean paid(String sku) {
		return app.getSharedPreferences("fallingPaid", 0).getBoolean(sku, false);
	}

	@Test
	public void setUpQueriesInventoryAndShowsBuyButtonsFromPaidPrefs() throws Exception {
		// With only nat522 paid, its button must hide while unpaid amo521 and sur523 stay visible.
		app.getSharedPreferences("fallingPaid", 0).edit().putBoolean("nat522", true).commit();
		MainActivity activity = start().get();

		// Exactly one query, for the "inapp" type only; no purchase is asked for during start-up.
		assertEquals(Arrays.asList("inapp"), billing.queried);
		assertTrue(billing.bought.isEmpty());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.amo521).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.nat522).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.sur523).getVisibility());
	}

	@Test
	public void buyButtonEndsInRefusedPurchase() throws Exception {
		MainActivity activity = start().get();
		activity.findViewById(R.id.amo521).performClick();
		// The purchase path queries purchases again, so awaitInventory is reused to wait for that
		// new query before reading the toast.
		awaitInventory();

		assertEquals(Arrays.asList("amo521"), billing.bought);
		// Without offerPurchaseScreen the buy answer gives nothing to launch, so the purchase ends
		// refused; the toast text must match the app's wording exactly.
		assertEquals("Purchase unsuccessfull", ShadowToast.getTextOfLatestToast());
		assertFalse(paid("amo521"));
	}

	@Test
	public void previewBuySmileyStartsThePurchaseOfItsPack() throws Exception {
		// Setting isOffHelpDone in "rate_us" lets the emoji tap below open the pack preview, as
		// the following lines expect.
		app.getSharedPreferences("rate_us", 0).edit().putBoolean("isOffHelpDone", true).commit();
		MainActivity activity = start().get();
		ArrayList<View> emoji = new ArrayList<View>();
		// Emoji views are found by their content description, which holds the emoji code.
		activity.getWindow().getDecorView().findViewsWithText(emoji, "ag1a", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		emoji.get(0).performClick();
		Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The preview hands back the pack's SKU under "buySmiley"; returning it with RESULT_OK
		// starts buying that pack.
		shadowOf(activity).receiveResult(preview, Activity.RESULT_OK, new Intent().putExtra("buySmiley", "nat522"));
		awaitInventory();

		assertEquals(Arrays.asList("nat522"), billing.bought);
		assertEquals("Purchase unsuccessfull", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelledFailedAndUnverifiedPurchasesEndUnpaid() throws Exception {
		// With a PendingIntent to offer, the buy answer carries a purchase screen, so the activity
		// launches it as an intent sender instead of refusing at once.
		billing.offerPurchaseScreen(PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
		ActivityController<MainActivity> controller = start();
		MainActivity activity = controller.get();
		activity.findViewById(R.id.sur523).performClick();
		awaitInventory();
		// Request code 1 is what the activity expects back, which is why onActivityResult is
		// called with 1 below.
		assertEquals(1, shadowOf(activity).getLastIntentSenderRequest().requestCode);

		Intent cancelled = new Intent().putExtra("RESPONSE_CODE", 1);
		Intent failed = new Intent().putExtra("RESPONSE_CODE", 6);
		// The third result reports success with purchase data, but its signature is not accepted,
		// so it must end unpaid like the others.
		Intent unverified = new Intent().putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"sur523\",\"purchaseToken\":\"t\"}")
				.putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl");
		for (Intent result : Arrays.asList(cancelled, failed, unverified)) {
			// Reset so each pass asserts the toast of its own result, not one left from the
			// previous pass.
			ShadowToast.reset();
			// Only the cancelled case uses RESULT_CANCELED; the other two arrive as RESULT_OK, so
			// it is their RESPONSE_CODE and signature that make them fail.
			activity.onActivityResult(1, result == cancelled ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
			assertEquals("Purchase unsuccessfull", ShadowToast.getTextOfLatestToast());
		}
		assertFalse(paid("sur523"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.sur523).getVisibility());

		// Destroying the screen must release the billing connection exactly once.
		controller.destroy();
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
	}

	@Test
	public void withoutBillingServiceBuyButtonsSayNotConnected() {
		// Nothing is installed, so the activity has no billing service to bind.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Clears any start-up toasts so the assert sees only the click's message.
		ShadowToast.reset();
		activity.findViewById(R.id.nat522).performClick();

		assertEquals("Service not connected", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
	}
}
