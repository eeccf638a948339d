package com.solrivo.harmoniumkeyboard.recording;

import android.app.Activity;
import android.os.CountDownTimer;

import playback.PlaybackState;

/**
 * The recordings screen's timer, as guitar.ui.ActivityTimer is the guitar screen's: one tick per
 * second counted, and showControls set from that count. Cancelled on back.
 */
public final class ShowControlsTimer extends CountDownTimer {
    public final Activity activity;
    public int seconds = -1;

    public ShowControlsTimer(Activity activity) {
        // A Long.MAX_VALUE duration means ticks go on until cancel() is called.
        super(Long.MAX_VALUE, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        seconds = seconds + 1;
        PlaybackState.showControls = Boolean.valueOf(seconds >= 10);
    }

    @Override
    public final void onFinish() {
    }
}
