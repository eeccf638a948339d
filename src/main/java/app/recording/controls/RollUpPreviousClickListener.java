/*
 * Steps the roll-up recording player back one recording with wrap-around, plays it, and shows its
 * name in filePathText through PlaybackState.currentPath.
 */
package app.recording.controls;

import android.content.ActivityNotFoundException;
import android.content.res.Resources;
import android.view.View;

import com.solrivo.harmoniumkeyboard.InstrumentRecording.Play_Roll_Up_Recording_Activity;

import playback.PlaybackState;

public final class RollUpPreviousClickListener implements View.OnClickListener {
    public final Play_Roll_Up_Recording_Activity activity;

    public RollUpPreviousClickListener(Play_Roll_Up_Recording_Activity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        try {
            // Cleared first, so autoPlay is false afterwards even when a later step throws.
            PlaybackState.autoPlay = false;
            int previousIndex;
            // A backward step with wrap: with 5 recordings, index 0 goes to 4. An empty list gives
            // -1.
            if (activity.currentIndex > 0) {
                activity.currentIndex--;
                previousIndex = activity.currentIndex;
            } else {
                activity.currentIndex = activity.recordings.size() - 1;
                previousIndex = activity.currentIndex;
            }
            // The index is already stored on the activity, so a throw here leaves it moved while
            // filePathText shows the old name.
            activity.playRecording(previousIndex);
            PlaybackState.currentPath = this.activity.recordings.get(this.activity.currentIndex).name;
            this.activity.filePathText.setText(PlaybackState.currentPath);
        } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException |
                 ActivityNotFoundException | Resources.NotFoundException | NullPointerException |
                 StackOverflowError | IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
