/*
 * Waits two seconds on its own thread, then dismisses the given dialog only if it is still
 * showing; an interrupt during the wait skips the dismissal and only prints the trace.
 */
package com.solrivo.harmoniumkeyboard.InstrumentRecording;

import android.app.ProgressDialog;

public final class DismissProgressThread extends Thread {
    public final ProgressDialog dialog;
    
    
    public DismissProgressThread(ProgressDialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    @Override
    public final void run() {
        super.run();
        try {
            // Keep the dialog up for two seconds
            Thread.sleep(2000L);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
