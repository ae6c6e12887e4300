package app.emoji;

/**
 * Abstract item source; subclasses decide lookup, default item and mode handling.
 */
public abstract class DataProvider {

    public abstract BaseFragment getItem(String item);

    public abstract Result getDefaultItem();

    public abstract void setMode(int mode);
}
