package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerAccessibilityHelper extends RecyclerAccessibilityDelegate {
    public final gp itemDelegate2 = itemDelegate;
    public final ItemAccessibilityDelegate itemAccessibilityDelegate = new ItemAccessibilityDelegate(this);
    public final RecyclerView recyclerView2;

    public RecyclerAccessibilityHelper(RecyclerView recyclerView) {
        super(recyclerView);
        recyclerView2 = recyclerView;
    }


    /**
     * The superclass constructor also calls this, before this field is assigned, so null is
     * returned then.
     */
    @Override
    public final r getItemDelegate() {
        return this.itemAccessibilityDelegate;
    }
}
