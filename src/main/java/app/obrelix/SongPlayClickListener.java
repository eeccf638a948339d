package app.obrelix;

import android.view.View;
import android.widget.Toast;

public final class SongPlayClickListener implements View.OnClickListener {
    public final ObrelixFragment activity;

    public SongPlayClickListener(ObrelixFragment fragment) {
        this.activity = fragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            // A click while playing acts as stop: the selection is reset and nothing new starts.
            if (this.activity.isPlaying) {
                this.activity.resetSelection();
                return;
            }
            // -1 means no selection. The fallback key must exist in songIndexMap, or intValue()
            // throws.
            if (this.activity.selectedSongIndex == -1) {
                Toast.makeText(this.activity.getContext(), "No song selected", 0).show();
                this.activity.selectedSongIndex = this.activity.songIndexMap.get("Amazing grace christian song").intValue();
            }
            this.activity.playSong(this.activity.selectedSongIndex);
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
    }
}
