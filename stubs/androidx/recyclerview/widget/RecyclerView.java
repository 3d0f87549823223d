// Stands in for AndroidX's androidx.recyclerview.widget.RecyclerView (renamed copy): layout manager, M(), c, f0.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import unnamed.qo;

public class RecyclerView extends ViewGroup {
    /** The recycler and the layout state handed to the layout manager. */
    public final Object c = new Object();
    public final Object f0 = new Object();
    public boolean pendingAdapterUpdates;
    private qo layoutManager;

    public RecyclerView(Context context) { super(context); }

    /** True while adapter updates wait for the next layout. */
    public boolean M() { return pendingAdapterUpdates; }

    public qo getLayoutManager() { return layoutManager; }

    public void setLayoutManager(qo layoutManager) {
        this.layoutManager = layoutManager;
        if (layoutManager != null) layoutManager.b = this;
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
