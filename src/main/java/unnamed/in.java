package unnamed;

import android.view.View;

/** View holder: the item view an adapter created for one position. */
public class in {
    public final View itemView;

    public in(View itemView) { this.itemView = itemView; }
}
