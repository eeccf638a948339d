/*
 * Toggles flute playback on each tap, switching the pause button's icon and the animation view to
 * match the player's state.
 */
package app.recording.controls;

import android.content.ActivityNotFoundException;
import android.content.res.Resources;
import android.view.View;

import com.solrivo.harmoniumkeyboard.InstrumentRecording.Play_Flute_Recording_Activity;
import com.solrivo.harmoniumkeyboard.R;

public final class FlutePlayPauseListener implements View.OnClickListener {
    public final Play_Flute_Recording_Activity activity;

    public FlutePlayPauseListener(Play_Flute_Recording_Activity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // The labeled block lets the pause branch break out and skip the start branch, in place of
        // an else.
        togglePlayback: {
            try {
                // Pausing shows the play icon and stops the animation; starting shows the pause
                // icon and resumes it, so the icon names the next action.
                if (activity.player.isPlaying()) {
                    this.activity.player.pause();
                    this.activity.pauseButton.setImageResource(R.drawable.ic_baseline_play_circle_outline_24);
                    this.activity.animationView.pauseAnimation();
                    break togglePlayback;
                }
                this.activity.player.start();
                this.activity.pauseButton.setImageResource(R.drawable.ic_baseline_pause_circle_outline_24);
                this.activity.animationView.playAnimation();
            }
            catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                e.printStackTrace();
                return;
            }
            catch (RuntimeException e2) {
                e2.printStackTrace();
                return;
            }
            catch (Exception e3) {
                e3.printStackTrace();
                return;
            }
        }
    }
}
