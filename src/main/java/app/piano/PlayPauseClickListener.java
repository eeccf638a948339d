/*
 * Click handler that toggles the activity's songPlayer between playing and paused and swaps
 * playButton's background to match. With no player, it only shows the empty playlist snackbar. On
 * pause it saves the current position into playPosition. Any Exception, or either of the two
 * listed Errors, is printed and swallowed.
 */
package app.piano;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.pianokeyboard.Piano_Keyboard_Activity;

public final class PlayPauseClickListener implements View.OnClickListener {
    private final Piano_Keyboard_Activity activity;


    public PlayPauseClickListener(Piano_Keyboard_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            // A null player leaves all state unchanged; the snackbar is the only feedback.
            if (activity.songPlayer == null) {
                Snackbar.make(view, view.getResources().getText(R.string.empty_playlist), Snackbar.LENGTH_SHORT).show();
                return;
            }

            if (activity.songPlayer.isPlaying()) {
                activity.songPlayer.pause();
                // Read after pausing so the stored position matches where playback stopped.
                activity.playPosition = activity.songPlayer.getCurrentPosition();
                // The button shows the play image while paused and the pause image while playing.
                activity.playButton.setBackgroundResource(R.mipmap.play);
            } else {
                activity.songPlayer.start();
                activity.playButton.setBackgroundResource(R.mipmap.pause);
            }
        } catch (OutOfMemoryError | StackOverflowError | Exception e) {
            e.printStackTrace();
        }
    }
}
