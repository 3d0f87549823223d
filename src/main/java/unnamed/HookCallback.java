/*
 * Gets onStart and onStop calls as its owner starts and stops.
 */
package unnamed;

/** Told when the owner starts and stops. */
public interface HookCallback {
    void onStart();

    void onStop();
}
