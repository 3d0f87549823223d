package unnamed;

import androidx.activity.OnBackPressedDispatcher;

/**
 * Removes the given {@link BackCallbackRecord} from its dispatcher when cancelled.
 */
public final class OnBackPressedCancellable implements Cancellable {
    public final OnBackPressedDispatcher dispatcher;
    public final BackCallbackRecord callback;

    public OnBackPressedCancellable(
            OnBackPressedDispatcher dispatcher,
            BackCallbackRecord callback
    ) {
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    @Override
    public final void cancel() {
        OnBackPressedDispatcher dispatcher = this.dispatcher;
        CallbackDeque callbacks = dispatcher.onBackPressedCallbacks;
        BackCallbackRecord callback = this.callback;
        callbacks.remove(callback);
        // Clears the dispatcher's in-progress callback only when it is this one, so any other
        // callback there survives.
        if (HookHelper.equalsSafe(dispatcher.inProgressCallback, callback)) {
            dispatcher.inProgressCallback = null;
        }
        callback.cancellables.remove(this);
        CancelCallback cancellable = callback.cancellable;
        if (cancellable != null) {
            cancellable.cancel();
        }
        // Nulling the callback's cancel callback keeps a repeated cancel from running it again.
        callback.cancellable = null;
    }
}
