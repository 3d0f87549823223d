// Stands in for AndroidX Activity's OnBackPressedDispatcher: its callbacks and the one in progress.
package androidx.activity;

import unnamed.BackCallbackRecord;
import unnamed.CallbackDeque;

public class OnBackPressedDispatcher {
    /** The registered back callbacks. */
    public final CallbackDeque onBackPressedCallbacks = new CallbackDeque();
    /** The callback whose back gesture is in progress, or null. */
    public BackCallbackRecord inProgressCallback;
}
