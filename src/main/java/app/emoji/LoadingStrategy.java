package app.emoji;

import android.os.Bundle;

import com.facebook.widget.PickerFragment$LoadingStrategy$1;

public abstract class LoadingStrategy {
    public interface LoaderCallbacks<D> {

        Loader<D> onCreateLoader(int id, Bundle args);

        void onLoadFinished(Loader<D> loader, D data);

        void onLoaderReset(Loader<D> loader);
    }

    public abstract Loader createLoader(PickerFragment$LoadingStrategy$1 anonymouscallback);

    /**
     * Auto refresh stays off unless a subclass overrides this to return true.
     */
    public boolean isAutoRefresh() {
        return false;
    }
}
