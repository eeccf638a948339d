/*
 * A Runnable that syncs the activity's time label and seek bar with mediaPlayer's position and
 * reposts itself every second.
 */
package app.recording.controls;

import android.os.Handler;

import com.solrivo.harmoniumkeyboard.InstrumentRecording.Play_Electric_Recording_Activity;

public final class ElectricProgressUpdater implements Runnable {
    public final Play_Electric_Recording_Activity activity;
    public final Handler handler;

    public ElectricProgressUpdater(Play_Electric_Recording_Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public final void run() {
        try {
            this.activity.currentPosition = this.activity.mediaPlayer.getCurrentPosition();
            this.activity.currentTimeText.setText(this.activity.formatTime((long)this.activity.currentPosition));
            // The long position is cast to int for the seek bar.
            this.activity.seekBar.setProgress((int)this.activity.currentPosition);
            // Reposting comes last, so an IllegalStateException from the player skips it and ends
            // the loop.
            this.handler.postDelayed(this, 1000L);
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
