/*
 * Holds one view's behavior object, null until set.
 */
package unnamed;

/** Holds the behavior attached to a view. */
public class BehaviorHolder {
    public Object behavior;
}
