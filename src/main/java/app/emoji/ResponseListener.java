/*
 * Callback through which a BillingResult is handed back to the caller.
 */
package app.emoji;

public interface ResponseListener {
    void deliver(BillingResult result);
}
