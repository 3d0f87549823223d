/*
 * A StepContext with no entries, shared through INSTANCE; the private constructor keeps it the
 * only one.
 */
package unnamed;

/** The context with nothing in it. */
public final class EmptyStepContext implements StepContext {
    public static final EmptyStepContext INSTANCE = new EmptyStepContext();

    private EmptyStepContext() {
    }
}
