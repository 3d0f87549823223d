// Stands in for AndroidX AppCompat's androidx.appcompat.widget.ActionMenuView (renamed copy): presenter t.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

import unnamed.OverflowMenuPresenter;

public class ActionMenuView extends LinearLayout {
    public OverflowMenuPresenter t;

    public ActionMenuView(Context context) { super(context); }
}
