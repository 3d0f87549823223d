// Stands in for AndroidX AppCompat's androidx.appcompat.widget.Toolbar (renamed copy): menu view a.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class Toolbar extends FrameLayout {
    public ActionMenuView a;

    public Toolbar(Context context) { super(context); }
}
