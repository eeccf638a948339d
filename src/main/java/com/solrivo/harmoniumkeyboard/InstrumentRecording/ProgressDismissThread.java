/*
 * Closes a progress dialog after a fixed wait. run sleeps 2000 ms on its own thread, then
 * dismisses the dialog if it is still showing. An interrupt skips the dismissal.
 */
package com.solrivo.harmoniumkeyboard.InstrumentRecording;

import android.app.ProgressDialog;

public final class ProgressDismissThread extends Thread {

    public final ProgressDialog dialog;

    public ProgressDismissThread(ProgressDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        super.run();

        try {

            sleep(2000);

            if(dialog.isShowing())
            {
                dialog.dismiss();
            }

        } catch (InterruptedException e) {

            e.printStackTrace();
        }
    }
}
