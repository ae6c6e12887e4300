/*
 * One static billing helper, built when this class first loads and shared by every caller.
 */
package app.emoji;

/**
 * Holds the billing helper whose debug switch and tag DisplayConfig logs with; logging is off.
 */
final class DisplayLog {
	static final DisplayConfig.BillingHelper billingHelper = new DisplayConfig.BillingHelper();
}
