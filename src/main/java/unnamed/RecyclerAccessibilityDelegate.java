/*
 * Accessibility delegate for a RecyclerView that forwards event setup, node info and actions to
 * the layout manager, but only while the adapter has no pending updates and a layout manager is
 * attached. It also keeps a per-item delegate, reused from getItemDelegate when that returns an
 * ItemDelegate.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerAccessibilityDelegate extends AccessibilityDelegateCompat {

    public final ItemDelegate itemDelegate;

    public final RecyclerView recyclerView;

    /**
     * Keeps the delegate from getItemDelegate only if it is an ItemDelegate, otherwise creates one
     * bound to this. Subclass overrides run before their own fields are set.
     */
    public RecyclerAccessibilityDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        AccessibilityDelegateCompat itemDelegate = getItemDelegate();
        if (itemDelegate instanceof ItemDelegate) {
            this.itemDelegate = (ItemDelegate) itemDelegate;
        } else {
            this.itemDelegate = new ItemDelegate(this);
        }
    }

    /**
     * Forwarding happens only when the source view is itself a RecyclerView; the pending-update
     * check reads the bound recyclerView field, while the layout manager comes from the view
     * argument.
     */
    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            // Forwarding is skipped while recyclerView.hasPendingAdapterUpdates() is true or no
            // layout manager is attached.
            if (!this.recyclerView.hasPendingAdapterUpdates() && recyclerView.getLayoutManager() != null) {
                recyclerView.getLayoutManager().onInitializeAccessibilityEvent(accessibilityEvent);
            }
        }
    }

    /**
     * The platform's original delegate fills the wrapped info first, then the layout manager adds
     * to the node using the RecyclerView's recycler and state.
     */
    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        this.originalDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.info);
        if (!this.recyclerView.hasPendingAdapterUpdates() && this.recyclerView.getLayoutManager() != null) {
            RecyclerLayoutManager layoutManager = this.recyclerView.getLayoutManager();
            layoutManager.onInitializeAccessibilityNodeInfo(layoutManager.recyclerView.recycler,
                    layoutManager.recyclerView.state, accessibilityNodeInfoCompat);
        }
    }

    /**
     * The base delegate gets the first chance; the layout manager is asked only if the base did
     * not handle the action, and false is returned when forwarding is skipped.
     */
    @Override
    public final boolean performAccessibilityAction(View view, int action, Bundle bundle) {
        if (super.performAccessibilityAction(view, action, bundle)) {
            return true;
        }
        if (!this.recyclerView.hasPendingAdapterUpdates() && this.recyclerView.getLayoutManager() != null) {
            return this.recyclerView.getLayoutManager().performAccessibilityAction(action, bundle);
        }
        return false;
    }

    public AccessibilityDelegateCompat getItemDelegate() {
        return this.itemDelegate;
    }
}
