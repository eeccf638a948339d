package com.solrivo.harmoniumkeyboard.guitar;

import android.app.Dialog;
import android.view.View;

/**
 * Same as DismissClickListener: it clears the dim flag 2 and then dismisses the dialog.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public CancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.getWindow().clearFlags(2);
        this.dialog.dismiss();
    }
}
