/*
 * Moves the drum pad screen to the next entry of audioFiles, wrapping from the last to the first.
 * It plays that entry through playTrack and copies its name into the shared
 * PlaybackState.currentPath and the path label. Caught throwables are printed, not rethrown.
 */
package app.recording.controls;

import android.content.ActivityNotFoundException;
import android.content.res.Resources;
import android.view.View;

import com.solrivo.harmoniumkeyboard.InstrumentRecording.Play_DrumPad_Recording_Activity;

import playback.PlaybackState;

public final class DrumPadNextClickListener implements View.OnClickListener {
    public final Play_DrumPad_Recording_Activity activity;

    @Override
    public final void onClick(View v) {
        try {
            PlaybackState.autoPlay = false;
            // With 3 files, index 2 is last and wraps to 0; an empty list also yields 0.
            if (activity.currentIndex < activity.audioFiles.size() - 1) {
                activity.currentIndex++;
            } else {
                activity.currentIndex = 0;
            }
            activity.playTrack(activity.currentIndex);
            // Set only after playTrack returns, so a throw there leaves the old name shown while
            // currentIndex has already moved.
            PlaybackState.currentPath = activity.audioFiles.get(activity.currentIndex).name;
            activity.pathView.setText(PlaybackState.currentPath);
        } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    public DrumPadNextClickListener(Play_DrumPad_Recording_Activity activity) {
        this.activity = activity;
    }
}
