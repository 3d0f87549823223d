/*
 * A source that builds its own SequenceStep from a scope and a completion iterator.
 */
package unnamed;

/** A source that makes its own step when started, instead of being wrapped in one. */
public interface ContinuationBase {
    SequenceStep create(ViewIterator scope, ViewIterator completion);
}
