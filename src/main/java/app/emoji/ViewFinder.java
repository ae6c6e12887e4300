/*
 * Declares a single lookup that returns a View for an integer id.
 */
package app.emoji;

import android.view.View;

public interface ViewFinder {
    View findView(int id);

}
