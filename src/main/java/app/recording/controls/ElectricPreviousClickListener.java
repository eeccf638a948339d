/*
 * Steps the electric recording player back one recording with wrap-around, plays it and records
 * its name in PlaybackState.currentPath and filePathText.
 */
package app.recording.controls;

import android.content.ActivityNotFoundException;
import android.content.res.Resources;
import android.view.View;

import com.solrivo.harmoniumkeyboard.InstrumentRecording.Play_Electric_Recording_Activity;

import playback.PlaybackState;

public final class ElectricPreviousClickListener implements View.OnClickListener {
    public final Play_Electric_Recording_Activity activity;

    public ElectricPreviousClickListener(Play_Electric_Recording_Activity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        try {
            // Cleared first, so a manual skip leaves autoPlay false even if a later step throws.
            PlaybackState.autoPlay = false;
            int currentIndex;
            // At index 0 the index wraps to the last item: with 4 recordings, 0 becomes 3. An
            // empty list gives -1.
            if (activity.currentIndex > 0) {
                currentIndex = activity.currentIndex - 1;
                activity.currentIndex = currentIndex;
            }
            else {
                activity.currentIndex = activity.recordings.size() - 1;
                currentIndex = activity.currentIndex;
            }
            // The chosen index is already stored on the activity, so a throw here leaves
            // currentIndex moved but the text unchanged.
            activity.playRecording(currentIndex);
            PlaybackState.currentPath = this.activity.recordings.get(this.activity.currentIndex).name;
            this.activity.filePathText.setText(PlaybackState.currentPath);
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
