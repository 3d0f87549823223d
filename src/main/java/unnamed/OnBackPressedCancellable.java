package unnamed;

/**
 * Removes the given {@link BackCallbackRecord} from its dispatcher when cancelled.
 */
public final class OnBackPressedCancellable implements Cancellable {
    public final androidx.activity.b dispatcher;
    public final BackCallbackRecord callback;

    public OnBackPressedCancellable(
            androidx.activity.b dispatcher,
            BackCallbackRecord callback
    ) {
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    @Override
    public final void cancel() {
        androidx.activity.b dispatcher = this.dispatcher;
        CallbackDeque callbacks = dispatcher.b;
        BackCallbackRecord callback = this.callback;
        callbacks.remove(callback);
        // Clears the dispatcher's c field only when it holds this callback, so any other entry
        // there survives.
        if (HookHelper.equalsSafe(dispatcher.c, callback)) {
            dispatcher.c = null;
        }
        callback.cancellables.remove(this);
        Cancellable2 cancellable = callback.cancellable;
        if (cancellable != null) {
            cancellable.cancel();
        }
        // Nulling the second cancellable ensures a repeated cancel does not cancel it again.
        callback.cancellable = null;
    }
}
