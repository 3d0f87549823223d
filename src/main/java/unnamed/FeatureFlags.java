/*
 * A single shared flag set; instance is volatile, so once one thread sets it every thread sees it.
 */
package unnamed;

/** The shared flags; helpers that need them do their work only once instance is set. */
public final class FeatureFlags {
    public static volatile FeatureFlags instance;
}
