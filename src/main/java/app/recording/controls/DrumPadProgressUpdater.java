/*
 * Runnable that copies the drum pad player's current position into activity.currentPosition, the
 * time label and the seek bar. It then reposts itself on the given handler, forming a repeating
 * loop on that handler's thread.
 */
package app.recording.controls;

import android.os.Handler;

import com.solrivo.harmoniumkeyboard.InstrumentRecording.Play_DrumPad_Recording_Activity;

public final class DrumPadProgressUpdater implements Runnable {
    public final Play_DrumPad_Recording_Activity activity;
    public final Handler handler;

    @Override
    public final void run() {
        try {
            activity.currentPosition = activity.mediaPlayer.getCurrentPosition();
            activity.currentTimeView.setText(activity.formatDuration((long) activity.currentPosition));
            // The seek bar receives the same value as the time label, so its maximum must be set
            // in the same unit.
            activity.seekBar.setProgress((int) activity.currentPosition);
            // refreshes the position once a second
            handler.postDelayed(this, 1000);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public DrumPadProgressUpdater(Play_DrumPad_Recording_Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }
}
