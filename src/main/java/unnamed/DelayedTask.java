/*
 * A Runnable that, when run, calls callback.onScrollChanged with the reason fixed at construction.
 */
package unnamed;

/** Posted by AdHooks.postOnMainLooper: reports on the main thread that retrieval failed, with its reason. */
public final class DelayedTask implements Runnable {
    public final AdHooks callback;
    public final int reason;

    public DelayedTask(AdHooks callback, int reason) {
        this.callback = callback;
        this.reason = reason;
    }

    @Override
    public void run() {
        // The reason is passed through unchanged.
        callback.onScrollChanged(reason);
    }
}
