package com.solrivo.harmoniumkeyboard.guitar;

import android.app.Dialog;
import android.view.View;

/**
 * Clears FLAG_DIM_BEHIND (2), which showVolumeDialog added, and then dismisses the dialog.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.getWindow().clearFlags(2);
        this.dialog.dismiss();
    }
}
