/*
 * Pairs a billing response code with a readable message built from that code's description.
 */
package app.emoji;

public final class BillingResult
{
	public int responseCode;
	String message;

	public BillingResult(int responseCode, String message)
	{
		this.responseCode = responseCode;
		// A null or blank message falls back to the bare description; otherwise the description is
		// appended in parentheses after it.
		if ((message != null) && (message.trim().length() != 0))
			this.message = (message + " (response: " + DisplayConfig.BillingHelper.getResponseDesc(responseCode) + ")");
		else
			this.message = DisplayConfig.BillingHelper.getResponseDesc(responseCode);
	}

	public final String toString()
	{
		return "IabResult: " + this.message;
	}
}
