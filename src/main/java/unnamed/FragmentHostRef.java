/*
 * Holds the fragment manager, an OwnerRef, for an activity's fragment host.
 */
package unnamed;

/** The host of an activity's fragments, holding their manager. */
public final class FragmentHostRef {
    public final OwnerRef fragmentManager;

    public FragmentHostRef(OwnerRef fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
