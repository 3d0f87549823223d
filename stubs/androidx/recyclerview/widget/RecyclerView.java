// Stands in for AndroidX's androidx.recyclerview.widget.RecyclerView: its layout manager, recycler and state.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import unnamed.RecyclerLayoutManager;

public class RecyclerView extends ViewGroup {
    /** The recycler and the layout state handed to the layout manager. */
    public final Object recycler = new Object();
    public final Object state = new Object();
    public boolean pendingAdapterUpdates;
    private RecyclerLayoutManager layoutManager;

    public RecyclerView(Context context) { super(context); }

    /** True while adapter updates wait for the next layout. */
    public boolean hasPendingAdapterUpdates() { return pendingAdapterUpdates; }

    public RecyclerLayoutManager getLayoutManager() { return layoutManager; }

    public void setLayoutManager(RecyclerLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        if (layoutManager != null) layoutManager.recyclerView = this;
    }

    /** Measures the children and places them top to bottom, as a vertical list does. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
    }
}
