package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/** Node-info compat wrapper over the platform node info a. */
public class a0 {
    public final AccessibilityNodeInfo a;

    public a0(AccessibilityNodeInfo a) { this.a = a; }
}
