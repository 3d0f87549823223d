/*
 * Dialog click listener that stores the tapped choice index in the shared SelectionHolder, resets
 * its pending index to -1, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final SelectionHolder owner;

    public ChoiceClickListener(SelectionHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.selectedIndex = which;
        owner.pendingIndex = -1;
        dialog.dismiss();
    }
}
