/*
 * Toggles guitar playback on each tap, keeping the pause button's icon and the animation view in
 * step with mediaPlayer.
 */
package app.recording.controls;

import android.view.View;

import com.solrivo.harmoniumkeyboard.InstrumentRecording.Play_Guitar_Recording_Activity;
import com.solrivo.harmoniumkeyboard.R;

public final class GuitarPlayPauseListener implements View.OnClickListener {
    public final Play_Guitar_Recording_Activity activity;

    public GuitarPlayPauseListener(Play_Guitar_Recording_Activity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // Breaking out of the labeled block after pausing skips the start branch, acting as an
        // else.
        togglePlayback: {
            try {
                if (activity.mediaPlayer.isPlaying()) {
                    this.activity.mediaPlayer.pause();
                    this.activity.pauseButton.setImageResource(R.drawable.ic_baseline_play_circle_outline_24);
                    this.activity.animationView.pauseAnimation();
                    break togglePlayback;
                }
                this.activity.mediaPlayer.start();
                this.activity.pauseButton.setImageResource(R.drawable.ic_baseline_pause_circle_outline_24);
                this.activity.animationView.playAnimation();
            }
            catch (OutOfMemoryError | RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
