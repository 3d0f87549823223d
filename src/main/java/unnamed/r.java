package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/** Accessibility delegate compat: each method forwards to the platform's default delegate a. */
public class r {
    public final View.AccessibilityDelegate a = new View.AccessibilityDelegate();

    /** Initializes an accessibility event from the host view. */
    public void c(View host, AccessibilityEvent event) { a.onInitializeAccessibilityEvent(host, event); }

    /** Initializes the host view's node info. */
    public void d(View host, a0 info) { a.onInitializeAccessibilityNodeInfo(host, info.a); }

    /** Performs an accessibility action on the host view; true when it was handled. */
    public boolean g(View host, int action, Bundle args) { return a.performAccessibilityAction(host, action, args); }
}
