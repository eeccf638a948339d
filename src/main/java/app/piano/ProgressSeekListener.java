/*
 * Seek bar listener that acts only when the user lifts their finger. It then stores the bar's
 * progress in playPosition and seeks songPlayer there. If there is no player, it shows the empty
 * playlist snackbar instead.
 */
package app.piano;

import android.widget.SeekBar;

import com.google.android.material.snackbar.Snackbar;
import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.pianokeyboard.Piano_Keyboard_Activity;

public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final Piano_Keyboard_Activity activity;

    public ProgressSeekListener(Piano_Keyboard_Activity activity) {
        this.activity = activity;
    }

    /**
     * Dragging does nothing, so the player is not moved on every progress step, only on release.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (activity.songPlayer == null) {
            Snackbar.make(seekBar, seekBar.getResources().getText(R.string.empty_playlist), Snackbar.LENGTH_SHORT).show();
        } else {
            // Progress is used directly as the seek target, so the bar's max must be on the same
            // scale as the player's positions; the cast passes it to seekTo as an int.
            activity.playPosition = seekBar.getProgress();
            activity.songPlayer.seekTo((int) activity.playPosition);
        }
    }
}
