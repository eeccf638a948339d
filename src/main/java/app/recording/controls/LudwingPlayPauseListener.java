/*
 * Each click flips the Ludwing screen's mediaPlayer between paused and playing and updates
 * playPauseButton and animationView to match. The icon becomes play after pausing and pause after
 * starting.
 */
package app.recording.controls;

import android.content.ActivityNotFoundException;
import android.content.res.Resources;
import android.view.View;

import com.solrivo.harmoniumkeyboard.InstrumentRecording.Play_Ludwing_Recording_Activity;
import com.solrivo.harmoniumkeyboard.R;

public final class LudwingPlayPauseListener implements View.OnClickListener {
    public final Play_Ludwing_Recording_Activity activity;

    @Override
    public final void onClick(View v) {
        try {
            if (activity.mediaPlayer.isPlaying()) {
                activity.mediaPlayer.pause();
                activity.playPauseButton.setImageResource(R.drawable.ic_baseline_play_circle_outline_24);
                activity.animationView.pauseAnimation();
                // Returning here keeps a paused player from being started again within the same
                // click.
                return;
            }
            activity.mediaPlayer.start();
            activity.playPauseButton.setImageResource(R.drawable.ic_baseline_pause_circle_outline_24);
            activity.animationView.playAnimation();
        } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    public LudwingPlayPauseListener(Play_Ludwing_Recording_Activity activity) {
        this.activity = activity;
    }
}
