/*
 * Built from the purchase JSON string. optString leaves a field empty when its key is absent,
 * while malformed JSON makes the constructor throw JSONException.
 */
package app.emoji;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the billing service reports it, read from its purchase JSON.
 */
final class Purchase {
	String mSku;
	String mToken;
	String payload;

	Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		mSku = o.optString("productId");
		mToken = o.optString("purchaseToken");
		payload = o.optString("developerPayload");
	}
}
