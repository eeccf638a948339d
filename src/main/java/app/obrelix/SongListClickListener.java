/*
 * Handles a click by calling the static ObrelixFragment.openSongList with the fragment given at
 * construction; the clicked view is not used.
 */
package app.obrelix;

import android.view.View;

public final class SongListClickListener implements View.OnClickListener {
    public final ObrelixFragment fragment;

    public SongListClickListener(ObrelixFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Any Throwable from openSongList is logged, not propagated.
     */
    @Override
    public final void onClick(View view) {
        try {
            ObrelixFragment.openSongList(this.fragment);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
