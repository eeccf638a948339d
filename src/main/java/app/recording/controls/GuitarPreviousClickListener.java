package app.recording.controls;

import android.view.View;

import com.solrivo.harmoniumkeyboard.InstrumentRecording.Play_Guitar_Recording_Activity;

import playback.PlaybackState;

public final class GuitarPreviousClickListener implements View.OnClickListener {
    public final Play_Guitar_Recording_Activity activity;

    public GuitarPreviousClickListener(Play_Guitar_Recording_Activity activity) {
        this.activity = activity;
    }

    /**
     * Steps back one track, wrapping from first to last: with 4 tracks, index 0 becomes 3 and 2
     * becomes 1.
     */
    public final void onClick(View v) {
        try {
            // Set before anything can throw, so every tap leaves autoPlay off.
            PlaybackState.autoPlay = false;
            final Play_Guitar_Recording_Activity fragment = this.activity;
            int currentIndex;
            if (fragment.currentIndex > 0) {
                final Play_Guitar_Recording_Activity fragment2 = fragment;
                currentIndex = fragment2.currentIndex - 1;
                fragment2.currentIndex = currentIndex;
            }
            else {
                // An empty list gives -1 here; any resulting exception is only printed.
                fragment.currentIndex = fragment.tracks.size() - 1;
                currentIndex = fragment.currentIndex;
            }
            fragment.playTrack(currentIndex);
            PlaybackState.currentPath = this.activity.tracks.get(this.activity.currentIndex).name;
            this.activity.pathView.setText(PlaybackState.currentPath);
        }
        catch (IndexOutOfBoundsException | OutOfMemoryError | NullPointerException e) {
            // StackOverflowError is not caught in this listener and leaves onClick.
            final Throwable t = (Throwable)e;
            t.printStackTrace();
        }
        catch (Exception e2) {
            ((Throwable)e2).printStackTrace();
        }
    }
}
