/*
 * Relays a dismiss event to the host, passing the host's current dialog rather than the
 * DialogInterface received, and does nothing while the host holds no dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

/* Dialog dismiss callback adapter. */
public final class DialogDismissForwarder implements DialogInterface.OnDismissListener {
    public final DialogHost owner;

    public DialogDismissForwarder(DialogHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Dialog activeDialog = owner.dialog;
        if (activeDialog != null) {
            owner.onDismiss(activeDialog);
        }
    }
}
