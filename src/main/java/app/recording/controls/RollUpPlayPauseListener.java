/*
 * Toggles roll-up playback on each tap, switching the pause button's icon and the lottie animation
 * to match mediaPlayer.
 */
package app.recording.controls;

import android.content.ActivityNotFoundException;
import android.content.res.Resources;
import android.view.View;

import com.solrivo.harmoniumkeyboard.InstrumentRecording.Play_Roll_Up_Recording_Activity;
import com.solrivo.harmoniumkeyboard.R;

public final class RollUpPlayPauseListener implements View.OnClickListener {
    public final Play_Roll_Up_Recording_Activity activity;

    public RollUpPlayPauseListener(Play_Roll_Up_Recording_Activity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        try {
            // Pausing shows the play icon and stops the animation; starting shows the pause icon
            // and plays it, so the icon names the next tap's action.
            if (activity.mediaPlayer.isPlaying()) {
                this.activity.mediaPlayer.pause();
                this.activity.pauseButton.setImageResource(R.drawable.ic_baseline_play_circle_outline_24);
                this.activity.lottieAnimation.pauseAnimation();
            }
            else {
                this.activity.mediaPlayer.start();
                this.activity.pauseButton.setImageResource(R.drawable.ic_baseline_pause_circle_outline_24);
                this.activity.lottieAnimation.playAnimation();
            }
        }
        catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (RuntimeException e2) {
            e2.printStackTrace();
        }
        catch (Exception e3) {
            e3.printStackTrace();
        }
    }
}
