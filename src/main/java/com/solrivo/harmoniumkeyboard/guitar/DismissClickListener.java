package com.solrivo.harmoniumkeyboard.guitar;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

/**
 * Clears FLAG_DIM_BEHIND, which showVolumeDialog added, and then dismisses the dialog.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.dialog.dismiss();
    }
}
