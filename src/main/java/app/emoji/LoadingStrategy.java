/*
 * Abstract base for strategies that build an android.content.Loader from a set of callbacks.
 * Subclasses supply createLoader, and isAutoRefresh reports false unless it is overridden.
 */
package app.emoji;

import android.content.Loader;
import android.os.Bundle;

public abstract class LoadingStrategy {
    public interface LoaderCallbacks<D> {

        Loader<D> onCreateLoader(int id, Bundle args);

        void onLoadFinished(Loader<D> loader, D data);

        void onLoaderReset(Loader<D> loader);
    }

    public abstract Loader createLoader(LoaderCallbacks callbacks);

    public boolean isAutoRefresh() {
        return false;
    }
}
