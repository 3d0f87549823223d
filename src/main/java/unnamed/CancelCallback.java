/*
 * Implemented by a back callback to undo its own registration.
 */
package unnamed;

/** A back callback's own cancel hook, run when one of its OnBackPressedCancellables is cancelled. */
public interface CancelCallback {
    void cancel();
}
