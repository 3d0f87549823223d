/*
 * Wraps a platform AccessibilityNodeInfo, fixed at construction.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/** Node-info compat wrapper over the platform node info. */
public class AccessibilityNodeInfoCompat {
    public final AccessibilityNodeInfo info;

    public AccessibilityNodeInfoCompat(AccessibilityNodeInfo info) { this.info = info; }
}
