/*
 * Counts seconds on the flute recording activity with a CountDownTimer that ticks every 1000 ms.
 * With a Long.MAX_VALUE duration it effectively never finishes.
 */
package app.recording.controls;

import android.os.CountDownTimer;

import com.solrivo.harmoniumkeyboard.InstrumentRecording.Play_Flute_Recording_Activity;

import playback.PlaybackState;

public final class FluteCountdownTimer extends CountDownTimer {
    public final Play_Flute_Recording_Activity activity;

    public FluteCountdownTimer(Play_Flute_Recording_Activity activity) {
        super(Long.MAX_VALUE, 1000L);
        this.activity = activity;
    }

    public final void onTick(long millisUntilFinished) {
        ++activity.elapsedSeconds;
        // Starting from 0, tick 9 gives 9 (true) and tick 10 gives 10 (false), which then stays
        // false.
        PlaybackState.canShowInterstitial = activity.elapsedSeconds < 10;
    }

    public final void onFinish() {
    }
}
