/*
 * Toggles song playback on click: while the fragment is playing it calls resetSelection, otherwise
 * it plays selectedSongResId, first falling back to a fixed entry of songResIds when nothing is
 * selected.
 */
package app.obrelix;

import android.view.View;
import android.widget.Toast;

public final class SongPlayClickListener implements View.OnClickListener {
    public final ObrelixFragment fragment;

    public SongPlayClickListener(ObrelixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (this.fragment.isPlaying) {
                this.fragment.resetSelection();
                // Returning keeps a stop click from also restarting playback.
                return;
            }
            // -1 means no selection. The fallback key must exist in songResIds, or intValue()
            // throws.
            if (this.fragment.selectedSongResId == -1) {
                Toast.makeText(this.fragment.getContext(), "No song selected", Toast.LENGTH_SHORT).show();
                this.fragment.selectedSongResId = this.fragment.songResIds.get("Amazing grace christian song").intValue();
            }
            // After the fallback, selectedSongResId stays set, so later clicks skip the toast.
            this.fragment.playSong(this.fragment.selectedSongResId);
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
    }
}
