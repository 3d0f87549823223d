// Stands in for AndroidX AppCompat's androidx.appcompat.widget.ActionMenuView: its presenter.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

import unnamed.OverflowMenuPresenter;

public class ActionMenuView extends LinearLayout {
    public OverflowMenuPresenter presenter;

    public ActionMenuView(Context context) { super(context); }
}
