/*
 * Builds a saved-state Bundle on request, with the tag fixed at construction picking one of three
 * sources from the single target object: result-registry bookkeeping, a fragment marking pass
 * followed by ON_STOP, or the owner's own saveAllState.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import java.util.ArrayList;
import java.util.HashMap;

/** Supplies saved state by tag: 0 = activity result registry, 1 = marks fragments and dispatches ON_STOP, 2 = owner's saved state. */
public final class SavedStateProvider implements StateBundleSupplier {
    public final byte tag;
    public final Object target;
    public SavedStateProvider(Object target, byte tag) { this.tag = tag; this.target = target; }
    @Override
    public Bundle saveState() {
        switch (tag) {
            case 0: {
            ComponentActivity activity = (ActivityLike) target;
            Bundle bundle = new Bundle();
            ResultRegistry registry = activity.activityResultRegistry;
            // getClass() fails fast with a NullPointerException if the activity has no registry,
            // before any key is written.
            registry.getClass();
            HashMap hashMap = registry.keyToRequestCode;
            // Request codes and keys are both read from the same map, so the two lists always hold
            // the same number of entries.
            bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList(hashMap.values()));
            bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList(hashMap.keySet()));
            bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList(registry.launchedKeys));
            // A clone of the pending-result Bundle is stored rather than the registry's own Bundle
            // object.
            bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", (Bundle) registry.pendingResults.clone());
            return bundle;
        }
            case 1: {
            ActivityLike activityLike = (ActivityLike) target;
            // The loop body is empty because all the work is done by markState, which is repeated
            // until it returns false; only after that is ON_STOP dispatched and an empty Bundle
            // returned.
            while (ActivityLike.markState(((FragmentHostRef) activityLike.fragments.host).fragmentManager)) {
            }
            activityLike.fragmentLifecycle.handleLifecycleEvent(LifecycleEvent.ON_STOP);
            return new Bundle();
        }
            default: {
            return ((OwnerRef) target).saveAllState();
        }
        }
    }
}
