/*
 * When a sound finishes loading into the fragment's soundPool, this hides the activity's
 * progressBar if present, then starts playback. A failure while hiding is only printed, so
 * playback still starts.
 */
package app.obrelix;

import android.media.SoundPool;
import android.view.View;

import com.solrivo.harmoniumkeyboard.activity.ObrelixActivity;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final ObrelixFragment fragment;

    public SoundLoadListener(ObrelixFragment obrelixFragment) {
        this.fragment = obrelixFragment;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        try {
            View loadingView = ((ObrelixActivity) (fragment.getActivity())).progressBar;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Loop -1 repeats endlessly at rate 1, and songVolume is used as both the left and
        // right volume.
        fragment.soundStreamId = fragment.soundPool.play(fragment.soundStreamId, fragment.songVolume, fragment.songVolume, 0, -1, 1f);
    }
}
