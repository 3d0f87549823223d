/*
 * Owns at most one dialog; the dismiss listener forwards dismissals to onDismiss, which drops the
 * reference and closes the dialog if it is still on screen.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

/** Owns a dialog; its dismiss listener forwards the dismissal to onDismiss. */
public class DialogHost {
    public Dialog dialog;
    public DialogInterface.OnDismissListener dismissListener = new DialogDismissForwarder(this);

    /** Lets go of the dialog and closes it if still showing; later dismissals find no dialog. */
    public void onDismiss(Dialog dialog) {
        // The field is cleared before closing, so the host no longer holds the dialog once
        // dismissal has begun.
        this.dialog = null;
        if (dialog.isShowing()) {
            // Only a dialog still on screen is dismissed again, so a dialog that has already gone
            // is left alone.
            dialog.dismiss();
        }
    }
}
