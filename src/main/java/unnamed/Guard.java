/*
 * Released once its work is done, whether or not the work threw.
 */
package unnamed;

/** Held while a piece of work runs; released once the work is done, even when it threw. */
public interface Guard {
    void release();
}
