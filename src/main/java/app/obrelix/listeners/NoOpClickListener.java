/*
 * Dialog button handler whose onClick ignores both the dialog and the button that was pressed.
 */
package app.obrelix.listeners;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No-op
    }
}
