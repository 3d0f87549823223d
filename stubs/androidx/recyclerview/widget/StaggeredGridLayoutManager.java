// Stands in for AndroidX's androidx.recyclerview.widget.StaggeredGridLayoutManager (renamed copy): D0().
package androidx.recyclerview.widget;

import unnamed.qo;

public class StaggeredGridLayoutManager extends qo {
    /** Set when removed items may have left gaps between the spans. */
    public boolean gapsPending;

    /** Checks for gaps: when there may be some, asks the RecyclerView for a new layout. True when it did. */
    public boolean D0() {
        if (!gapsPending) return false;
        gapsPending = false;
        b.requestLayout();
        return true;
    }
}
