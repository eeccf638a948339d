/*
 * Closes a progress dialog from its own thread after a two-second sleep, so the caller can show
 * the dialog and start this thread without blocking. An interrupt during the sleep leaves the
 * dialog open.
 */
package com.solrivo.harmoniumkeyboard.InstrumentRecording;

import android.app.ProgressDialog;

public final class DismissDialogThread extends Thread {
    public final ProgressDialog dialog;

    public DismissDialogThread(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        super.run();
        try {
            Thread.sleep(2000L);
            // The check skips dismissing a dialog that is already closed.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
