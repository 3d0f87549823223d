/*
 * Immutable wrapper around one item view, set once by the constructor.
 */
package unnamed;

import android.view.View;

/** View holder: the item view an adapter created for one position. */
public class ViewHolder {
    public final View itemView;

    public ViewHolder(View itemView) { this.itemView = itemView; }
}
