// Stands in for AndroidX Activity's OnBackPressedDispatcher (renamed copy): callback deque b, in-progress callback c.
package androidx.activity;

import unnamed.BackCallbackRecord;
import unnamed.CallbackDeque;

public class b {
    /** The registered back callbacks. */
    public final CallbackDeque b = new CallbackDeque();
    /** The callback whose back gesture is in progress, or null. */
    public BackCallbackRecord c;
}
