/*
 * Click handler that clears the dialog window's dim-behind flag and then dismisses the dialog it
 * was built with.
 */
package app.piano;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

public final class DialogCancelClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public DialogCancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Removing FLAG_DIM_BEHIND first drops the dimming of the content behind before the dialog
        // closes.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.dismiss();
    }
}
