// Stands in for AndroidX AppCompat's androidx.appcompat.widget.Toolbar: its menu view.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class Toolbar extends FrameLayout {
    public ActionMenuView menuView;

    public Toolbar(Context context) { super(context); }
}
