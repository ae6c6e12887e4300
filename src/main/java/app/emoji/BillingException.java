/*
 * A checked exception for billing failures, with or without a message.
 */
package app.emoji;

public final class BillingException extends Exception {
	public BillingException() {}

	public BillingException(String message) {
		super( message );
	}
}
