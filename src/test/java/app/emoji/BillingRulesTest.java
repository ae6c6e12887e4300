/*
 * Checks the purchase rules the billing helper keeps: an RSA signature check, the text given for
 * each response code, refusal of an inventory reply that lacks one of its lists, and refusal of a
 * second operation while one is running. Each helper test wires a helper to a billing service
 * subclass whose getPurchases is altered, so the failure comes from the helper's own checks.
 */
package app.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.util.Base64;

import com.android.vending.billing.StandInBillingService;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the purchase jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class BillingRulesTest {

	/**
	 * Marks setup as done and injects the service directly, so the helper's methods run against
	 * the given service without the helper setting itself up first.
	 */
	private static DisplayConfig.BillingHelper setUpHelper(BillingService service) {
		DisplayConfig.BillingHelper helper = new DisplayConfig.BillingHelper();
		helper.mContext = RuntimeEnvironment.getApplication();
		helper.mService = service;
		helper.mSetupDone = true;
		return helper;
	}

	@Test
	public void signatureMustVerifyAgainstTheKey() throws Exception {
		// Makes a fresh key pair and signs the JSON with SHA1withRSA; key and signature are both
		// Base64 without line breaks, the form verify is given.
		KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		String key = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
		String data = "{\"productId\":\"amo521\",\"purchaseToken\":\"t\"}";
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(pair.getPrivate());
		signer.update(data.getBytes(StandardCharsets.UTF_8));
		String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);

		assertTrue(SignatureVerifier.verify(key, data, signature));
		// Changing one product id in the data must break the match. A null signature and a key
		// string that is not a usable key must give false rather than throw.
		assertFalse(SignatureVerifier.verify(key, data.replace("amo521", "nat522"), signature));
		assertFalse(SignatureVerifier.verify(key, data, null));
		assertFalse(SignatureVerifier.verify("no-key", data, signature));
	}

	@Test
	public void responseDescriptionsCoverServiceAndHelperCodes() {
		// Code 7 has its own text while 9 falls back to "Unknown"; the negative helper codes -1003
		// and -1011 have their own texts, each prefixed by the number and a colon.
		assertEquals("7:Item Already Owned", DisplayConfig.BillingHelper.getResponseDesc(7));
		assertEquals("9:Unknown", DisplayConfig.BillingHelper.getResponseDesc(9));
		assertEquals("-1003:Purchase signature verification failed", DisplayConfig.BillingHelper.getResponseDesc(-1003));
		assertEquals("-1011:Unknown IAB Helper Error", DisplayConfig.BillingHelper.getResponseDesc(-1011));
	}

	@Test
	public void inventoryRejectsPurchasesWithoutTheThreeLists() {
		DisplayConfig.BillingHelper helper = setUpHelper(new StandInBillingService() {
			@Override
			public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
				Bundle answer = super.getPurchases(apiVersion, packageName, type, continuationToken);
				// Dropping only the signature list is enough for queryInventory to fail with
				// -1002, so all three lists must be present.
				answer.remove("INAPP_DATA_SIGNATURE_LIST");
				return answer;
			}
		});
		ErrorException e = assertThrows(ErrorException.class, () -> helper.queryInventory(true));
		assertEquals(-1002, e.error.responseCode);
	}

	@Test
	public void secondOperationIsRefusedWhileOneRuns() throws Exception {
		// The latch holds getPurchases inside the async refresh, so that operation is still
		// running when the purchase flow is tried; countDown in finally lets it finish even when
		// the assertion fails.
		CountDownLatch release = new CountDownLatch(1);
		DisplayConfig.BillingHelper helper = setUpHelper(new StandInBillingService() {
			@Override
			public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
				try {
					release.await();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return super.getPurchases(apiVersion, packageName, type, continuationToken);
			}
		});
		helper.refreshInventoryAsync(null);
		try {
			// launchPurchaseFlow must throw IllegalStateException while the refresh has not
			// returned.
			assertThrows(IllegalStateException.class, () -> helper.launchPurchaseFlow(null, "amo521", null));
		} finally {
			release.countDown();
		}
	}
}
