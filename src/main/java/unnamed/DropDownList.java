/*
 * A ListView that skips drawable-state refreshes while a hover resolver is pending.
 */
package unnamed;

import android.content.Context;
import android.widget.ListView;

/** List of a drop-down popup; its drawable state waits while a hover is being resolved. */
public class DropDownList extends ListView {
    /** Posted while a hover change is resolved; drawable state updates are held until it clears. */
    public Runnable hoverResolver;

    public DropDownList(Context context) { super(context); }

    @Override
    public void drawableStateChanged() {
        // While hoverResolver is set, the state change is dropped rather than queued.
        if (hoverResolver != null) return;
        super.drawableStateChanged();
    }
}
