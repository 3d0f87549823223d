/*
 * One action to be run at a later time.
 */
package unnamed;

/** An action posted to run later. */
public interface DeferredAction {
    void perform();
}
