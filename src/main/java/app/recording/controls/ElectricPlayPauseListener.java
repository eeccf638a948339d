/*
 * Toggles playback of the activity's mediaPlayer on each tap and keeps the button icon and the
 * lottie animation in step with it.
 */
package app.recording.controls;

import android.content.ActivityNotFoundException;
import android.content.res.Resources;
import android.view.View;

import com.solrivo.harmoniumkeyboard.InstrumentRecording.Play_Electric_Recording_Activity;
import com.solrivo.harmoniumkeyboard.R;

public final class ElectricPlayPauseListener implements View.OnClickListener {
    public final Play_Electric_Recording_Activity activity;

    public ElectricPlayPauseListener(Play_Electric_Recording_Activity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        try {
            // When playing, it pauses, shows the play icon and halts the animation; otherwise it
            // starts, shows the pause icon and plays it. The icon therefore names the action the
            // next tap takes.
            if (activity.mediaPlayer.isPlaying()) {
                this.activity.mediaPlayer.pause();
                this.activity.playPauseButton.setImageResource(R.drawable.ic_baseline_play_circle_outline_24);
                this.activity.lottieView.pauseAnimation();
            }
            else {
                this.activity.mediaPlayer.start();
                this.activity.playPauseButton.setImageResource(R.drawable.ic_baseline_pause_circle_outline_24);
                this.activity.lottieView.playAnimation();
            }
        }
        catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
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
