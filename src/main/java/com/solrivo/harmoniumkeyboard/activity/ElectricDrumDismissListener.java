/*
 * Click listener for a dialog button that only dismisses its dialog and ignores which button was
 * pressed.
 */
package com.solrivo.harmoniumkeyboard.activity;

import android.content.DialogInterface;

public final class ElectricDrumDismissListener implements DialogInterface.OnClickListener {
    public ElectricDrumDismissListener() {
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
        dialog.dismiss();
    }
}
