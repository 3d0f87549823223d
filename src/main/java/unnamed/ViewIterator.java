/*
 * Lazy iterator driven by a step: hasNext resumes nextStep when no value is buffered, and the step
 * hands its value back through offer, which sets the ready flag that hasNext returns.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Pulls values out of nextStep one at a time; nextStep turns null once the step has no more. */
public final class ViewIterator implements Iterator<Object> {
    public SequenceStep nextStep;
    private Object next;
    private boolean ready;

    public StepContext context() {
        return EmptyStepContext.INSTANCE;
    }

    /** Called by the step with the value it produced. */
    void offer(Object value) {
        next = value;
        ready = true;
    }

    @Override
    public boolean hasNext() {
        if (!ready && nextStep != null) nextStep.resume();
        return ready;
    }

    @Override
    public Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        Object value = next;
        // Clearing next and ready makes the following hasNext resume the step again.
        next = null;
        ready = false;
        return value;
    }
}
