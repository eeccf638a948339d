/*
 * Runs an effectively endless once-per-second tick that counts the activity's seconds on screen
 * and publishes the shared showControls flag from that count.
 */
package guitar.ui;

import android.os.CountDownTimer;

import com.solrivo.harmoniumkeyboard.guitar.Guitar_Activity;

import playback.PlaybackState;

/**
 * Counts one tick per second in secondsOnScreen and sets showControls from that count.
 */
public final class ActivityTimer extends CountDownTimer {
    public final Guitar_Activity activity;

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        int seconds = activity.secondsOnScreen + 1;
        activity.secondsOnScreen = seconds;
        boolean reached = true;
        // Counts 1 to 9 keep the flag false and every count from 10 on sets it true, so the ninth
        // tick publishes false and the tenth publishes true.
        if (seconds < 10) {
            reached = false;
        }
        PlaybackState.showControls = Boolean.valueOf(reached);
    }

    public ActivityTimer(Guitar_Activity activity) {
        // A Long.MAX_VALUE duration means the countdown practically never ends, and the 1000 ms
        // interval gives one tick per second.
        super(Long.MAX_VALUE, 1000L);
        this.activity = activity;
    }
}
