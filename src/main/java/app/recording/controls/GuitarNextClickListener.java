/*
 * Moves the guitar track player to the next track with wrap-around, plays it, and publishes its
 * name to PlaybackState.currentPath and pathView.
 */
package app.recording.controls;

import android.content.ActivityNotFoundException;
import android.content.res.Resources;
import android.view.View;

import com.solrivo.harmoniumkeyboard.InstrumentRecording.Play_Guitar_Recording_Activity;

import playback.PlaybackState;

public final class GuitarNextClickListener implements View.OnClickListener {
    public final Play_Guitar_Recording_Activity activity;

    public GuitarNextClickListener(Play_Guitar_Recording_Activity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        try {
            PlaybackState.autoPlay = false;
            int nextIndex;
            // A forward step with wrap: with 4 tracks, index 3 goes to 0. An empty list also gives
            // 0.
            if (activity.currentIndex < activity.tracks.size() - 1) {
                activity.currentIndex++;
                nextIndex = activity.currentIndex;
            }
            else {
                activity.currentIndex = 0;
                nextIndex = activity.currentIndex;
            }
            // Runs before the name is updated, so a throw here leaves currentIndex moved while
            // pathView shows the previous track.
            activity.playTrack(nextIndex);
            PlaybackState.currentPath = this.activity.tracks.get(this.activity.currentIndex).name;
            this.activity.pathView.setText(PlaybackState.currentPath);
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
