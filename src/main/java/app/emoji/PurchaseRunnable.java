package app.emoji;

import com.obralin.fallingemo.MainActivity;

/**
 * Delivers an inventory result and inventory to MainActivity's onInventoryFinished on whichever thread
 * runs it.
 */
final class PurchaseRunnable implements Runnable {
	private InventoryRefreshTask owner;
	private final OnInventoryListener activity;
	private final BillingResult result;
	private final NodeRegistry inventory;

	PurchaseRunnable(InventoryRefreshTask owner, MainActivity activity, BillingResult result, NodeRegistry inventory)
	{
		this.owner = owner;
		// MainActivity is kept as an OnInventoryListener, so it must implement that
		// interface.
		this.activity = activity;
		this.result = result;
		this.inventory = inventory;
	}

	public final void run()
	{
		this.activity.onInventoryFinished(this.result, this.inventory);
	}
}
