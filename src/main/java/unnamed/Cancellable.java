/*
 * Implemented by anything that can undo its own registration.
 */
package unnamed;

/** Something registered that can be undone once. */
public interface Cancellable {
    void cancel();
}
