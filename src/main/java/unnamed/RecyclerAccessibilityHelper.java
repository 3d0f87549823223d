/*
 * Variant whose getItemDelegate returns its own ItemAccessibilityDelegate.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerAccessibilityHelper extends RecyclerAccessibilityDelegate {
    public final ItemAccessibilityDelegate itemAccessibilityDelegate = new ItemAccessibilityDelegate(this);

    public RecyclerAccessibilityHelper(RecyclerView recyclerView) {
        super(recyclerView);
    }


    /**
     * The superclass constructor calls this before the field initializer runs, so at that point it
     * returns null and the base creates its own ItemDelegate.
     */
    @Override
    public final AccessibilityDelegateCompat getItemDelegate() {
        return this.itemAccessibilityDelegate;
    }
}
