/*
 * Carries the root view a tree walk starts from; the constructor drops its completion argument and
 * keeps only the root.
 */
package unnamed;

import android.view.View;

/** The views of a tree, root first, for AdHooks.scanViewTree; a SequenceStep does the walking. */
public class ViewTreeSource {
    public final View root;

    /** The second argument is the step this source would resume when done; scanViewTree has none. */
    public ViewTreeSource(View root, Object completion) {
        this.root = root;
    }
}
