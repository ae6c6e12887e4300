/*
 * Checked exception that carries a BillingResult; its message is the result's message, and the
 * public constructors build that result from a status code and text, with or without a cause.
 */
package app.emoji;

public final class ErrorException
extends Exception {
    BillingResult error;

    private ErrorException(BillingResult result) {
        this(result, null);
    }

    public ErrorException(int status, String message) {
        this(new BillingResult(status, message));
    }

    private ErrorException(BillingResult result, Exception e) {
        super(result.message, e);
        error = result;
    }

    public ErrorException(int status, String message, Exception e) {
        this(new BillingResult(status, message), e);
    }
}
