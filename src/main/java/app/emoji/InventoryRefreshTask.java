/*
 * Runnable that queries the billing inventory on whatever thread runs it, then posts a
 * PurchaseRunnable to the given Handler. The result is therefore handled on that handler's thread.
 * The result defaults to code 0. An ErrorException replaces it with the error and leaves the
 * inventory null. The helper's async markers are cleared in every case. Nothing is posted if the
 * helper has been disposed or the activity is null.
 */
package app.emoji;

import android.os.Handler;

import app.emoji.DisplayConfig.BillingHelper;
import com.obralin.fallingemo.MainActivity;

import java.util.List;

public final class InventoryRefreshTask implements Runnable 
{
	private final Handler handler;
	private final boolean querySkus;
	private final List skus;
	private final MainActivity activity;
	private BillingHelper helper;


	public InventoryRefreshTask(BillingHelper helper, boolean queryDetails,
			List<String> moreSkus, MainActivity activity, Handler handler) 
	{
		this.helper = helper;
		this.querySkus = true;
		this.skus = null;
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void run()
	{
		BillingResult billingResult = new BillingResult(0, "Inventory refresh successful.");
		NodeRegistry inventory = null;
		try 
		{
			inventory = helper.queryInventory(true);
		}
		catch (ErrorException e)
		{
			// On failure the error result carried by the exception is passed on, together with a
			// null inventory.
			billingResult = e.error;
		}
		
		// Cleared after success or failure alike, so a new refresh or purchase can be started
		// afterwards.
		helper.mAsyncOperation = "";
		helper.mAsyncInProgress = false;
		if(!helper.mDisposed && activity != null) 
			handler.post(new PurchaseRunnable(this,activity, billingResult, inventory));
	}
}
