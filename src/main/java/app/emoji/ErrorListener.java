/*
 * Callback that receives the BillingResult describing a failure.
 */
package app.emoji;

public interface ErrorListener {
    void onError(BillingResult result);
}
