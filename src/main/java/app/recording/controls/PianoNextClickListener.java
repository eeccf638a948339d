/*
 * Advances the piano screen to the next entry of recordings, wrapping after the last, and plays it
 * through playRecording. The entry's name goes into PlaybackState.currentPath and filePathText.
 * Caught throwables are printed, not rethrown.
 */
package app.recording.controls;

import android.content.ActivityNotFoundException;
import android.content.res.Resources;
import android.view.View;

import com.solrivo.harmoniumkeyboard.InstrumentRecording.Play_Piano_Recording_Activity;

import playback.PlaybackState;

public final class PianoNextClickListener implements View.OnClickListener {
    public final Play_Piano_Recording_Activity activity;

    @Override
    public final void onClick(View v) {
        try {
            PlaybackState.autoPlay = false;
            // For 5 recordings, index 4 wraps to 0 and index 1 goes to 2; an empty list gives 0.
            if (activity.currentIndex < activity.recordings.size() - 1) {
                activity.currentIndex++;
            } else {
                activity.currentIndex = 0;
            }
            activity.playRecording(activity.currentIndex);
            // Only reached when playRecording returns, so a throw leaves the old name on screen
            // while currentIndex has moved.
            PlaybackState.currentPath = activity.recordings.get(activity.currentIndex).name;
            activity.filePathText.setText(PlaybackState.currentPath);
        } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    public PianoNextClickListener(Play_Piano_Recording_Activity activity) {
        this.activity = activity;
    }
}
