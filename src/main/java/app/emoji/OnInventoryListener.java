package app.emoji;

/**
 * Interface definition for a callback to be invoked when inventory query is complete.
 */
public interface OnInventoryListener
{
    /**
     * Called to notify that an inventory query operation completed.
     *
     * @param result The result of the operation.
     * @param inventory The inventory.
     */
    public void onInventoryFinished(BillingResult result, NodeRegistry inventory);
}
