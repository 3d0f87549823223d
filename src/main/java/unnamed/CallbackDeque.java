package unnamed;

import java.util.ArrayDeque;

/** The back dispatcher's callbacks, newest last. */
public final class CallbackDeque extends ArrayDeque<BackCallbackRecord> {
}
