/*
 * A SequenceStep that also keeps the StepContext it was created with.
 */
package unnamed;

/** A step that runs within the context its iterator carries. */
public final class ContextualStep extends SequenceStep {
    public final StepContext context;

    public ContextualStep(ViewIterator scope, StepContext context, ViewTreeSource source, ViewIterator completion) {
        super(scope, source, completion);
        this.context = context;
    }
}
