// Stands in for AndroidX's androidx.recyclerview.widget.StaggeredGridLayoutManager: checkForGaps().
package androidx.recyclerview.widget;

import unnamed.RecyclerLayoutManager;

public class StaggeredGridLayoutManager extends RecyclerLayoutManager {
    /** Set when removed items may have left gaps between the spans. */
    public boolean gapsPending;

    /** Checks for gaps: when there may be some, asks the RecyclerView for a new layout. True when it did. */
    public boolean checkForGaps() {
        if (!gapsPending) return false;
        gapsPending = false;
        recyclerView.requestLayout();
        return true;
    }
}
