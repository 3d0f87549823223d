package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerAccessibilityDelegate extends r {

    public final gp itemDelegate;

    public final RecyclerView recyclerView;

    /**
     * Keeps the delegate from getItemDelegate only if it is a gp, otherwise creates a gp bound to
     * this. Subclass overrides run before their own fields are set.
     */
    public RecyclerAccessibilityDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        r itemDelegate = getItemDelegate();
        if (itemDelegate instanceof gp) {
            this.itemDelegate = (gp) itemDelegate;
        } else {
            this.itemDelegate = new gp(this);
        }
    }

    @Override
    public final void c(View view, AccessibilityEvent accessibilityEvent) {
        super.c(view, accessibilityEvent);
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            // Forwarding is skipped while recyclerView.M() is true or no layout manager is
            // attached.
            if (!this.recyclerView.M() && recyclerView.getLayoutManager() != null) {
                recyclerView.getLayoutManager().U(accessibilityEvent);
            }
        }
    }

    @Override
    public final void d(View view, a0 accessibilityNodeInfoCompat) {
        this.a.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.a);
        if (!this.recyclerView.M() && this.recyclerView.getLayoutManager() != null) {
            qo layoutManager = this.recyclerView.getLayoutManager();
            layoutManager.V(layoutManager.b.c, layoutManager.b.f0, accessibilityNodeInfoCompat);
        }
    }

    @Override
    public final boolean g(View view, int i, Bundle bundle) {
        // The superclass handles the action first, and the layout manager is asked only if it
        // returns false.
        if (super.g(view, i, bundle)) {
            return true;
        }
        if (!this.recyclerView.M() && this.recyclerView.getLayoutManager() != null) {
            return this.recyclerView.getLayoutManager().i0(i, bundle);
        }
        return false;
    }

    public r getItemDelegate() {
        return this.itemDelegate;
    }
}
