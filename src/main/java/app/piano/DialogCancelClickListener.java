package app.piano;

import android.app.Dialog;
import android.view.View;

public final class DialogCancelClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public DialogCancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Clears the window flag, then dismisses the dialog this listener was built with.
     */
    @Override
    public final void onClick(View view) {
        dialog.getWindow().clearFlags(2);
        dialog.dismiss();
    }
}
