/*
 * Dismisses its dialog and nothing else; it serves as the "No" button of the delete prompt.
 */
package app.obrelix;

import android.content.DialogInterface;

public final class CloseDialogListener implements DialogInterface.OnClickListener {
    public CloseDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
