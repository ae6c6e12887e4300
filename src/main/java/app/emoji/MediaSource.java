package app.emoji;

/**
 * Subclasses provide three load variants plus a count and a status.
 */
public abstract class MediaSource {
    public abstract Result load(DialogFragmentBase request);

    public abstract Result loadWithTag(DialogFragmentBase request, String tag);

    public abstract Result loadRequest(BaseFragment request);

    public abstract int getCount();

    public abstract int getStatus();
}
