/*
 * Hosts an action view inside a FrameLayout and keeps it typed as CollapsibleActionView; a child
 * lacking that interface makes the constructor throw ClassCastException.
 */
package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

/* Wrapper for an action view that supports collapse callbacks. */
public final class CollapsibleActionWrapper extends FrameLayout implements ActionViewContainer {
    public final CollapsibleActionView actionView;

    public CollapsibleActionWrapper(View child) {
        super(child.getContext());
        actionView = (CollapsibleActionView) child;
        addView(child);
    }
}
