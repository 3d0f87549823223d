/*
 * An activity base that holds a fragment controller and its lifecycle, can stop every started
 * fragment of a manager, and on save adds three provider bundles to the saved state.
 * Fragments.host must be a FragmentHostRef, because saving casts it to one.
 */
package unnamed;

import android.os.Bundle;

/** The app's activity base: fragments, their lifecycle, and the saved state its providers supply. */
public class ActivityLike extends androidx.activity.ComponentActivity {
    /** The fragment controller; its host is a FragmentHostRef. */
    public final Fragments fragments = new Fragments(new FragmentHostRef(new OwnerRef()));
    /** The lifecycle the fragments follow. */
    public final Lifecycle fragmentLifecycle = new Lifecycle();

    /**
     * host is typed Object, but onSaveInstanceState casts it to FragmentHostRef.
     */
    public static final class Fragments {
        public final Object host;

        public Fragments(Object host) {
            this.host = host;
        }
    }

    /** A lifecycle that remembers the last event it handled. */
    public static final class Lifecycle {
        public LifecycleEvent state;

        public void handleLifecycleEvent(LifecycleEvent event) {
            state = event;
        }

        public boolean isStarted() {
            // Started means the last event was ON_START, ON_RESUME or ON_PAUSE; a lifecycle with
            // no event yet (state null) is not started.
            return state == LifecycleEvent.ON_START || state == LifecycleEvent.ON_RESUME || state == LifecycleEvent.ON_PAUSE;
        }
    }

    /** Stops each started fragment of the given manager (an OwnerRef); true when any was changed. */
    public static boolean markState(Object fragmentManager) {
        boolean changed = false;
        // The argument must be an OwnerRef, or this throws ClassCastException.
        for (Lifecycle fragment : ((OwnerRef) fragmentManager).fragments) {
            if (fragment.isStarted()) {
                // Each started fragment gets ON_STOP, so isStarted is false for it afterwards.
                fragment.handleLifecycleEvent(LifecycleEvent.ON_STOP);
                changed = true;
            }
        }
        return changed;
    }

    /** Keeps each saved-state provider's bundle under its own key. */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The byte selects which provider's state is saved: 0 and 1 from this activity, 2 from the
        // fragment manager. Each goes under its own key so they do not overwrite one another.
        outState.putBundle("activity-result", new SavedStateProvider(this, (byte) 0).saveState());
        outState.putBundle("lifecycle", new SavedStateProvider(this, (byte) 1).saveState());
        outState.putBundle("fragments", new SavedStateProvider(((FragmentHostRef) fragments.host).fragmentManager, (byte) 2).saveState());
    }
}
