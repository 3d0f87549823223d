/*
 * Shows the owner's model items minus the currently selected one. updateExcludedIndex locates the
 * selection by identity, and getCount and getItem shift around that gap. notifyDataSetChanged
 * recomputes the gap before the list refreshes, so changes to the items or selection must be
 * followed by that call.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quietqqliu.app.R;

import java.util.ArrayList;

public final class ExcludingListAdapter extends BaseAdapter {
    public final ListOwner owner;
    public int excludedIndex;

    public ExcludingListAdapter(ListOwner owner) {
        this.excludedIndex = -1;
        this.owner = owner;
        this.updateExcludedIndex();
    }

    /**
     * Compares by reference, so an equal but distinct object isn't excluded; with no selection or
     * no match the index resets to -1.
     */
    public final void updateExcludedIndex() {
        ListModel model = this.owner.model;
        ListItem selected = model.selectedItem;
        if (selected != null) {
            model.ensureItems();
            ArrayList items = model.items;
            int size = items.size();
            int i = 0;
            while (i < size) {
                if (items.get(i) != selected) {
                    ++i;
                } else {
                    excludedIndex = i;
                    return;
                }
            }
        }
        this.excludedIndex = -1;
    }

    @Override
    public ListItem getItem(int position) {
        ListModel model = this.owner.model;
        model.ensureItems();
        ArrayList items = model.items;
        int excluded = this.excludedIndex;
        // Positions at or after the gap skip one item: with the selection at index 2, positions 0,
        // 1 and 2 map to items 0, 1 and 3.
        int itemPos = excluded >= 0 && position >= excluded ? position + 1 : position;
        return (ListItem) items.get(itemPos);
    }

    @Override
    public long getItemId(int position) {
        // IDs are plain positions, so the same item's ID shifts when the excluded index changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflated views are cast to ListItemView below, so the layout's root view must be
            // one.
            view = this.owner.inflater.inflate(R.layout.list_item, parent, false);
        }
        ((ListItemView) view).bind(this.getItem(position));
        return view;
    }

    @Override
    public int getCount() {
        ListModel model = this.owner.model;
        model.ensureItems();
        int size = model.items.size();
        // One less than the model's size while an item is excluded, matching the gap skipped in
        // getItem.
        return this.excludedIndex < 0 ? size : size - 1;
    }

    @Override
    public void notifyDataSetChanged() {
        this.updateExcludedIndex();
        super.notifyDataSetChanged();
    }
}
