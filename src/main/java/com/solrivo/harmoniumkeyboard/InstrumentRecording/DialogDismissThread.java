/*
 * Closes a progress dialog about two seconds after the thread starts, and only if it is still
 * showing; an interrupt during the wait is printed and leaves the dialog open.
 */
package com.solrivo.harmoniumkeyboard.InstrumentRecording;

import android.app.ProgressDialog;

public final class DialogDismissThread extends Thread {
    public final ProgressDialog dialog;

    public DialogDismissThread(ProgressDialog progressDialog) {
        super();
        this.dialog = progressDialog;
    }

    @Override
    public void run() {
        super.run();
        try {
            Thread.sleep(2000);
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        } catch (InterruptedException res) {
            res.printStackTrace();
        }
    }
}
