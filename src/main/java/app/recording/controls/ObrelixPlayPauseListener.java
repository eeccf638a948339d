/*
 * Handles the recording player's play/pause button. It reads mediaPlayer.isPlaying and switches
 * the player, the button icon and the Lottie animation together, so the three stay in step unless
 * a call throws partway.
 */
package app.recording.controls;

import android.content.ActivityNotFoundException;
import android.content.res.Resources;
import android.view.View;

import com.solrivo.harmoniumkeyboard.InstrumentRecording.Play_Obrelix_Recording_Activity;
import com.solrivo.harmoniumkeyboard.R;

public final class ObrelixPlayPauseListener implements View.OnClickListener {
    public final Play_Obrelix_Recording_Activity activity;

    public ObrelixPlayPauseListener(Play_Obrelix_Recording_Activity activity) {
        this.activity = activity;
    }

    /**
     * Toggles on the player's current state, so taps alternate between pause and start.
     */
    public final void onClick(View v) {
        try {
            // isPlaying is the only state checked; a player that has finished on its own reports
            // false, so the next tap calls start.
            if (activity.mediaPlayer.isPlaying()) {
                activity.mediaPlayer.pause();
                // The icon shows what the next tap will do: play while paused.
                activity.playPauseButton.setImageResource(R.drawable.ic_baseline_play_circle_outline_24);
                activity.lottieView.pauseAnimation();
            }
            else {
                // MediaPlayer.start throws IllegalStateException in an invalid state. The catch
                // below logs it, and the icon and animation stay unchanged.
                activity.mediaPlayer.start();
                activity.playPauseButton.setImageResource(R.drawable.ic_baseline_pause_circle_outline_24);
                activity.lottieView.playAnimation();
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
