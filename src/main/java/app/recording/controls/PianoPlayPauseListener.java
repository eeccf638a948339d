/*
 * Toggles the piano screen's mediaPlayer between paused and playing on each click and sets
 * pauseButton's icon and lottieView's animation to match.
 */
package app.recording.controls;

import android.view.View;

import com.solrivo.harmoniumkeyboard.InstrumentRecording.Play_Piano_Recording_Activity;
import com.solrivo.harmoniumkeyboard.R;

public final class PianoPlayPauseListener implements View.OnClickListener {
    public final Play_Piano_Recording_Activity activity;

    @Override
    public final void onClick(View v) {
        try {
            if (activity.mediaPlayer.isPlaying()) {
                activity.mediaPlayer.pause();
                activity.pauseButton.setImageResource(R.drawable.ic_baseline_play_circle_outline_24);
                activity.lottieView.pauseAnimation();
                // The return stops the start branch from undoing the pause in the same click.
                return;
            }
            activity.mediaPlayer.start();
            activity.pauseButton.setImageResource(R.drawable.ic_baseline_pause_circle_outline_24);
            activity.lottieView.playAnimation();
        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
        }
    }

    public PianoPlayPauseListener(Play_Piano_Recording_Activity activity) {
        this.activity = activity;
    }
}
