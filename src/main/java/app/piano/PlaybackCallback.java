/*
 * Song-list item handler that plays the chosen position, shows the interstitial on alternate picks
 * through the shared PlaybackState.interstitialToggle, then dismisses the song dialog.
 */
package app.piano;

import com.solrivo.harmoniumkeyboard.pianokeyboard.Piano_Keyboard_Activity;

import songs.SongAdapter;
import playback.PlaybackState;

public final class PlaybackCallback implements SongAdapter.OnItemClickListener {
    private final Piano_Keyboard_Activity activity;

    public PlaybackCallback(Piano_Keyboard_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleResult(int position) {
        try {
            activity.playSong(position);
            // every second song triggers the interstitial
            if (PlaybackState.interstitialToggle == 1) {
                Piano_Keyboard_Activity.showInterstitial(activity);
                PlaybackState.interstitialToggle = 0;
            } else {
                PlaybackState.interstitialToggle = 1;
            }
        } catch (IllegalStateException | OutOfMemoryError | StackOverflowError ISE) {
            ISE.printStackTrace();
        } catch (Exception E) {
            E.printStackTrace();
        }

        // Placed outside the try, so the dialog closes even when playSong or the ad throws one of
        // the caught types.
        activity.songDialog.dismiss();
    }
}
