/*
 * Base activity that binds to the Play Store in-app billing service in onCreate and unbinds it in
 * onDestroy, keeping all state on a BillingHelper. BillingServiceConnection receives the binding.
 * When no service resolves, deliver is called directly with code 3. deliver records whether
 * billing is supported. purchase and purchaseWithPayload need that flag and a connected network.
 * They then clear the helper's async markers and start an inventory refresh or a purchase flow.
 * onActivityResult passes purchase results to the helper.
 */
package app.emoji;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import app.emoji.DisplayConfig.BillingHelper;
import com.obralin.fallingemo.MainActivity;

import java.util.HashMap;
import java.util.List;

/** 
 * Base activity that sets up in-app billing.
 */
public abstract class BillingBaseActivity extends BaseActivity implements ResponseListener {

	/**
	 * Set in onCreate and set to null in onDestroy, so purchase calls are only valid between the
	 * two.
	 */
	private BillingHelper iabHelper;

	/**
	 * Stays false until deliver receives response code 0, and every purchase path checks it first.
	 */
	private boolean billingSupported;

	private HashMap<String, Boolean> skuCache = new HashMap<>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The billing key comes from the app's metadata, looked up by the name stored in the
		// base64_id string resource.
		String appMetaId = AppMetaData.getMetaData(this, getResources().getString(ResourceIds.StringIds.base64_id));
		iabHelper = new BillingHelper(this, appMetaId);
		try
		{
			// A disposed or already set-up helper is refused. The exception is caught below and
			// shown as a toast.
			if (iabHelper.mDisposed)
			{
				throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
			}
			if (iabHelper.mSetupDone)
			{
				throw new IllegalStateException("IAB helper is already set up.");
			}

			iabHelper.serviceConnection = new BillingServiceConnection(iabHelper, this);

			// setPackage limits the bind intent to the Play Store package, so only that app's
			// billing service can answer it.
			Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
			serviceIntent.setPackage("com.android.vending");
			PackageManager packageManager = iabHelper.mContext.getPackageManager();
			List<ResolveInfo> resolveInfoList = packageManager.queryIntentServices(serviceIntent, 0);	        
			// An empty list means no billing service is installed. Billing is then marked
			// unsupported through deliver with code 3.
			if (!resolveInfoList.isEmpty()) 
			{
				iabHelper.mContext.bindService(serviceIntent, iabHelper.serviceConnection, Context.BIND_AUTO_CREATE);
			} 
			else if (this != null)
			{
				// 3: billing unavailable
				deliver(new BillingResult(3, "Billing service unavailable on device."));
			}
		}
		catch(Exception e)
		{
			// Any setup failure only shows a toast. billingSupported stays false, so later
			// purchases report "Service not connected".
			Toast.makeText(this, "Please try after some time", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		Log.d("BILLING ACTIVITY", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// Results with null data return early and are not passed on to the helper or to super.
		if (data == null) 
		{
			return;
		}

		// Only requests the helper does not claim are passed up to the superclass.
		boolean handled = iabHelper.handleActivityResult(requestCode, resultCode, data);
		if (!handled) 
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		Log.d("BILLING ACTIVITY", "Destroying helper.");
		if (iabHelper != null) 
		{
			try
			{
				// The service is unbound while mContext is still set; only after that are the
				// context, connection, service and listener references cleared.
				iabHelper.mSetupDone = false;
				if (iabHelper.serviceConnection != null && iabHelper.mContext != null)
				{
					iabHelper.mContext.unbindService(iabHelper.serviceConnection);
				}
				// Any exception during teardown is swallowed, and the helper reference is dropped
				// in every case.
				iabHelper.mDisposed = true;
				iabHelper.mContext = null;
				iabHelper.serviceConnection = null;
				iabHelper.mService = null;
				iabHelper.mPurchaseListener = null;
			}
			catch (Exception e)
			{
				// disposal errors are ignored
			}
		}
		iabHelper = null;
	}

	@Override
	public void deliver(BillingResult billingResult) 
	{
		// Only code 0 counts as supported. Any other code, such as 3, disables purchases.
		boolean success = billingResult.responseCode == 0;
		billingSupported = success;
	}

	private boolean isNetworkAvailable()
	{
		// When billing is unsupported the network is never checked, and the method returns false.
		if(billingSupported)
		{
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			boolean connected = false;
			for (NetworkInfo nInfo : info) 
			{
				if (nInfo.isConnected())
				{
					connected = true;
					break;
				}
			}
			return connected;
		}
		else
		{
			return false;
		}
	}

	public final void purchase(MainActivity mainActivity) 
	{
		if (isNetworkAvailable())
		{
			try
			{
				// Clears any recorded async operation and the in-progress flag on the helper.
				// InventoryRefreshTask clears the same fields when it finishes.
				iabHelper.mAsyncOperation = "";
				iabHelper.mAsyncInProgress = false;
				iabHelper.refreshInventoryAsync(mainActivity);
			}
			catch (IllegalArgumentException e)
			{
				// An IllegalArgumentException from the helper is shown as a retry toast.
				Toast.makeText(this, "Please try after some time", Toast.LENGTH_LONG).show();
			}
		}
		else
		{
			Toast.makeText(this, "Service not connected", Toast.LENGTH_SHORT).show();
		}
	}


	public final void purchaseWithPayload(String sku_to_buy, MainActivity mainActivity, MainActivity listener) 
	{
		if(isNetworkAvailable())
		{
			try
			{
				// Same reset as in purchase, followed by the purchase flow for the given SKU with
				// listener as the callback.
				iabHelper.mAsyncOperation = "";
				iabHelper.mAsyncInProgress = false;
				iabHelper.launchPurchaseFlow(mainActivity, sku_to_buy, listener);
			}
			catch (IllegalArgumentException e)
			{
				Toast.makeText(this, "Please try after some time", Toast.LENGTH_LONG).show();
			}
		}
		else
		{
			Toast.makeText(this, "Service not connected", Toast.LENGTH_SHORT).show();
		}
	}
}
