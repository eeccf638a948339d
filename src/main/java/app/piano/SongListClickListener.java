/*
 * Click handler for opening the song list. It stops and releases songPlayer if one exists and is
 * playing, then shows the song dialog. Any failure is printed and swallowed.
 */
package app.piano;

import android.view.View;

import com.solrivo.harmoniumkeyboard.pianokeyboard.Piano_Keyboard_Activity;

public final class SongListClickListener implements View.OnClickListener {
    private final Piano_Keyboard_Activity activity;

    public SongListClickListener(Piano_Keyboard_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            // A paused or idle player is left as it is; only a playing one is stopped and released
            // before the dialog opens.
            if (activity.songPlayer != null) {
                if (activity.songPlayer.isPlaying()) {
                    activity.songPlayer.stop();
                    activity.songPlayer.release();
                }
            }
            Piano_Keyboard_Activity.showSongDialog(activity);
        } catch (Exception | NoSuchMethodError | OutOfMemoryError | StackOverflowError E) {
            E.printStackTrace();
        }
    }
}
