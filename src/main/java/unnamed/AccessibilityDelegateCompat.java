/*
 * Forwards accessibility calls to a fresh platform View.AccessibilityDelegate, unwrapping
 * AccessibilityNodeInfoCompat to the platform node info it wraps.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/** Accessibility delegate compat: each method forwards to the platform's default delegate. */
public class AccessibilityDelegateCompat {
    /**
     * Each compat instance owns its own default delegate.
     */
    public final View.AccessibilityDelegate originalDelegate = new View.AccessibilityDelegate();

    /** Initializes an accessibility event from the host view. */
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        originalDelegate.onInitializeAccessibilityEvent(host, event);
    }

    /** Initializes the host view's node info. */
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        // The compat wrapper is unwrapped, so info must not be null.
        originalDelegate.onInitializeAccessibilityNodeInfo(host, info.info);
    }

    /** Performs an accessibility action on the host view; true when it was handled. */
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        return originalDelegate.performAccessibilityAction(host, action, args);
    }
}
