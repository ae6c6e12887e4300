package app.emoji;

import com.obralin.fallingemo.MainActivity;

/**
 * Delivers an inventory result and item to MainActivity's onInventoryFinished on whichever thread
 * runs it.
 */
final class PurchaseRunnable implements Runnable {
	private InventoryRefreshTask owner;
	private final OnInventoryListener activity;
	private final BillingResult result;
	private final NodeRegistry item;

	PurchaseRunnable(InventoryRefreshTask paramInventoryRefreshTask, MainActivity paramMainActivity, BillingResult paramIabResult, NodeRegistry paramProduct)
	{
		this.owner = paramInventoryRefreshTask;
		// MainActivity is kept as an OnInventoryListener, so it must implement that
		// interface.
		this.activity = paramMainActivity;
		this.result = paramIabResult;
		this.item = paramProduct;
	}

	public final void run()
	{
		this.activity.onInventoryFinished(this.result, this.item);
	}
}
