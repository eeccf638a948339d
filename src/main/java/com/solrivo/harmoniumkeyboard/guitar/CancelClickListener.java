package com.solrivo.harmoniumkeyboard.guitar;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

/**
 * Same as DismissClickListener: it clears the dim flag and then dismisses the dialog.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public CancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.dialog.dismiss();
    }
}
