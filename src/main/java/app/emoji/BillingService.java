/*
 * Binder interface for the billing service's version-3 calls: support check, product details,
 * purchase intent and owned purchases. Each takes the API version and the caller's package name.
 * Stub links an in-process implementation to the descriptor string so that asInterface can recover
 * it from a binder.
 */
package app.emoji;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Client view of the billing service (API version 3) that BillingServiceConnection binds to.
 */
public interface BillingService extends IInterface {

	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

	/**
	 * Base of a service implementation in this process; asInterface turns its bound binder back
	 * into the BillingService.
	 */
	abstract class Stub extends Binder implements BillingService {
		private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

		public Stub() {
			// Registers this object under the descriptor, which is what lets queryLocalInterface
			// return it.
			attachInterface(this, DESCRIPTOR);
		}

		public static BillingService asInterface(IBinder binder) {
			// Only a local implementation is recognised. A binder from another process has no
			// local interface, so the result for it is null, as it is for a null binder.
			IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
			return local instanceof BillingService ? (BillingService) local : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
