/*
 * Stand-in for Google Play's in-app billing service, which this machine does not have. It answers
 * as for a user who has bought nothing: billing is supported for "inapp" but not for "subs", no
 * purchase is owned, no item details are known and every purchase request is refused with
 * response 4 (item unavailable). Only a test's own call to offerPurchaseScreen makes it answer a
 * purchase request with a purchase screen instead. It is not declared in the app's manifest (the
 * app ships no Play store): the tests and the start launcher register it for the billing intent.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.os.Bundle;

import java.util.ArrayList;

import app.emoji.BillingService;

public class StandInBillingService extends BillingService.Stub {

	/** The intent the app binds with, and the component the stand-in is registered under. */
	public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
	public static final ComponentName COMPONENT = new ComponentName("com.android.vending",
			StandInBillingService.class.getName());

	private PendingIntent purchaseScreen;

	/**
	 * For tests only: answer purchase requests with this screen rather than refusing them.
	 */
	public void offerPurchaseScreen(PendingIntent screen) {
		purchaseScreen = screen;
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		// apiVersion and packageName are not checked here, whereas Play answers 3 for an API
		// version it does not support.
		return "inapp".equals(type) ? 0 : 3;
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		Bundle answer = response(0);
		answer.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
		return answer;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		if (purchaseScreen == null) {
			return response(4);
		}
		Bundle answer = response(0);
		answer.putParcelable("BUY_INTENT", purchaseScreen);
		return answer;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle answer = response(0);
		answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
		answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
		return answer;
	}

	private static Bundle response(int code) {
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", code);
		return answer;
	}
}
