/*
 * Base adapter that builds view holders per view type and reports item ids, owning its own
 * ViewTypeRegistry and starting without stable ids.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class ItemAdapter {
    public final ViewTypeRegistry viewTypeRegistry;
    public boolean hasStableIds;

    public ItemAdapter() {
        viewTypeRegistry = new ViewTypeRegistry();
        hasStableIds = false;
    }

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract long getItemId(int position);
}
