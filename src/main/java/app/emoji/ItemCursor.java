package app.emoji;

/**
 * Holds the billing helper whose debug switch and tag DisplayConfig logs with; logging is off.
 */
final class ItemCursor {
	static final DisplayConfig.BillingHelper billingHelper = new DisplayConfig.BillingHelper();
}
