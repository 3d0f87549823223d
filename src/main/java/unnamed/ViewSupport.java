package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.WeakHashMap;

/** View helpers' shared state: the property animator of each view, dropped with the view. */
public final class ViewSupport {
    public static final WeakHashMap<View, ViewPropertyAnimator> animators = new WeakHashMap<>();

    private ViewSupport() {}
}
