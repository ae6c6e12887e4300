package app.emoji;

/**
 * Subclasses provide three load variants plus a count and a status.
 */
public abstract class MediaSource {
    public abstract Result load(RequestParams request);

    public abstract Result loadWithTag(RequestParams request, String tag);

    public abstract Result loadRequest(Request request);

    public abstract int getCount();

    public abstract int getStatus();
}
