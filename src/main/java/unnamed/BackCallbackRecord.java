/*
 * Holds one back-press callback's state: whether it is enabled, its owner and owner type, the
 * cancellables registered against it and an optional cancel hook.
 */
package unnamed;

import com.quietqqliu.app.MainActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public final class BackCallbackRecord {
    // 1 when owned by the activity, 0 when owned by an OwnerRef
    public byte kind;
    public Object owner;
    /**
     * Copy-on-write, so a removal such as a cancellable's own cancel doesn't disturb iterations
     * already in progress.
     */
    public final CopyOnWriteArrayList cancellables;
    public boolean enabled;
    public CancelCallback cancellable;

    public BackCallbackRecord(boolean enabled) {
        this.enabled = enabled;
        this.cancellables = new CopyOnWriteArrayList();
    }

    public BackCallbackRecord(MainActivity activity) {
        // Records owned by an activity start enabled, while those owned by an OwnerRef start
        // disabled.
        this(true);
        this.kind = 1;
        this.owner = activity;
    }

    public BackCallbackRecord(OwnerRef ownerRef) {
        this(false);
        this.kind = 0;
        this.owner = ownerRef;
    }
}
