package app.emoji;

/**
 * Response code plus a readable message.
 */
public final class BillingResult
{
	public int responseCode;
	String message;

	public BillingResult(int paramInt, String paramString)
	{
		this.responseCode = paramInt;
		// A non-blank message gets the code's description appended; a null or blank message is
		// replaced by the description alone.
		if ((paramString != null) && (paramString.trim().length() != 0))
			this.message = (paramString + " (response: " + DisplayConfig.BillingHelper.getResponseDesc(paramInt) + ")");
		else
			this.message = DisplayConfig.BillingHelper.getResponseDesc(paramInt);
	}

	public final String toString()
	{
		return "IabResult: " + this.message;
	}
}
