/*
 * Receives each animated value with the updater's fixed offset.
 */
package unnamed;

/** Receives each animated float value together with the updater's fixed offset. */
public interface FloatAnimationTarget {
    void apply(float value, float offset);
}
