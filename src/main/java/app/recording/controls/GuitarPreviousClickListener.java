/*
 * Steps the guitar track player back one track with wrap-around, plays it, and shows its name in
 * pathView.
 */
package app.recording.controls;

import android.view.View;

import com.solrivo.harmoniumkeyboard.InstrumentRecording.Play_Guitar_Recording_Activity;

import playback.PlaybackState;

public final class GuitarPreviousClickListener implements View.OnClickListener {
    public final Play_Guitar_Recording_Activity activity;

    public GuitarPreviousClickListener(Play_Guitar_Recording_Activity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        try {
            PlaybackState.autoPlay = false;
            int currentIndex;
            // A backward step with wrap: with 4 tracks, index 0 goes to 3. An empty list gives -1.
            if (activity.currentIndex > 0) {
                currentIndex = activity.currentIndex - 1;
                activity.currentIndex = currentIndex;
            }
            else {
                activity.currentIndex = activity.tracks.size() - 1;
                currentIndex = activity.currentIndex;
            }
            // Called before the path update, so a throw here leaves currentIndex changed but
            // pathView unchanged.
            activity.playTrack(currentIndex);
            PlaybackState.currentPath = this.activity.tracks.get(this.activity.currentIndex).name;
            this.activity.pathView.setText(PlaybackState.currentPath);
        }
        catch (IndexOutOfBoundsException | OutOfMemoryError | NullPointerException e) {
            e.printStackTrace();
        }
        catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
