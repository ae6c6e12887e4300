/*
 * ServiceConnection used when binding the billing service. On connection, it stores the service on
 * the BillingHelper, checks in-app support and then subscription support, marks set-up as done and
 * reports the outcome to the ResponseListener. On disconnection, it clears the stored service.
 */
package app.emoji;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import app.emoji.DisplayConfig.BillingHelper;

/**
 * Finishes the helper's set-up once the billing service is bound: checks billing support and
 * delivers the result to the listener.
 */
final class BillingServiceConnection implements ServiceConnection {
	private final BillingHelper helper;
	private final ResponseListener listener;

	BillingServiceConnection(BillingHelper helper, ResponseListener listener) {
		this.helper = helper;
		this.listener = listener;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// A disposed helper is left without a service, and the listener hears nothing.
		if (helper.mDisposed) return;
		helper.mService = BillingService.Stub.asInterface(service);
		String packageName = helper.mContext.getPackageName();
		try {
			int response = helper.mService.isBillingSupported(3, packageName, "inapp");
			// Any non-zero code ends set-up with that code. The subscription check runs only after
			// in-app support is confirmed, and mSetupDone stays false.
			if (response != 0) {
				listener.deliver(new BillingResult(response, "In-app billing not supported."));
				return;
			}
			helper.mSubscriptionsSupported = helper.mService.isBillingSupported(3, packageName, "subs") == 0;
			helper.mSetupDone = true;
			listener.deliver(new BillingResult(0, "Setup successful."));
		}
		catch (RemoteException e) {
			// A remote failure at either check reports -1001 and leaves mSetupDone false.
			listener.deliver(new BillingResult(-1001, "RemoteException while setting up in-app billing."));
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		helper.mService = null;
	}
}
