package guitar.ui;

import android.os.CountDownTimer;

import com.solrivo.harmoniumkeyboard.guitar.Guitar_Activity;

import playback.PlaybackState;

/**
 * Counts one tick per second in lastStreamId and sets showControls from that count.
 */
public final class ActivityTimer extends CountDownTimer {
    public final Guitar_Activity activity;

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        Guitar_Activity guitarActivity = this.activity;
        int i = guitarActivity.lastStreamId + 1;
        guitarActivity.lastStreamId = i;
        int mode = PlaybackState.mode;
        boolean reached = true;
        // showControls becomes true once the counter reaches 10 and stays true while ticks
        // continue.
        if (i < 10) {
            reached = false;
        }
        PlaybackState.showControls = Boolean.valueOf(reached);
    }

    public ActivityTimer(Guitar_Activity activity) {
        // A Long.MAX_VALUE duration means ticks go on until cancel() is called.
        super(Long.MAX_VALUE, 1000L);
        this.activity = activity;
    }
}
