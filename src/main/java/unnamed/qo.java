package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

import androidx.recyclerview.widget.RecyclerView;

/** Layout manager of a vertical RecyclerView b; answers accessibility for the list as a whole. */
public class qo {
    public RecyclerView b;

    /** Marks the event scrollable when the list can scroll either way. */
    public void U(AccessibilityEvent event) {
        event.setScrollable(canScroll(-1) || canScroll(1));
    }

    /** Offers the scroll actions the list can take now; recycler and state are not needed for that. */
    public void V(Object recycler, Object state, a0 info) {
        if (canScroll(-1)) info.a.addAction(AccessibilityAction.ACTION_SCROLL_BACKWARD);
        if (canScroll(1)) info.a.addAction(AccessibilityAction.ACTION_SCROLL_FORWARD);
        info.a.setScrollable(canScroll(-1) || canScroll(1));
    }

    /** Scrolls one page forward or backward; true when it scrolled. */
    public boolean i0(int action, Bundle args) {
        int dir = action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD ? 1
                : action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD ? -1 : 0;
        if (dir == 0 || !canScroll(dir)) return false;
        b.scrollBy(0, dir * (b.getHeight() - b.getPaddingTop() - b.getPaddingBottom()));
        return true;
    }

    /** Up (-1) while scrolled down; down (1) while laid-out children reach below the visible area. */
    private boolean canScroll(int dir) {
        if (dir < 0) return b.getScrollY() > 0;
        int bottom = 0;
        for (int i = 0; i < b.getChildCount(); i++) bottom = Math.max(bottom, b.getChildAt(i).getBottom());
        return b.getScrollY() + b.getHeight() - b.getPaddingBottom() < bottom;
    }
}
