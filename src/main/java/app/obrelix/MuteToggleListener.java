package app.obrelix;

import android.media.AudioManager;
import android.view.View;

import com.solrivo.harmoniumkeyboard.R;

public final class MuteToggleListener implements View.OnClickListener {
    public final ObrelixFragment fragment;

    public MuteToggleListener(ObrelixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            // volumeState acts as the toggle state: 1 is sound on and 0 is muted. Any other
            // value makes the click do nothing.
            int state = ObrelixFragment.volumeState;
            if (state == 1) {
                fragment.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                fragment.volumeSeekBar.setProgress(0);
                fragment.volumeToggle.setImageResource(R.mipmap.ic_volume_stop);
                ObrelixFragment.volumeState = 0;
            } else if (state == 0) {
                // Unmuting sets the volume to 80 and moves the bar there (both at most the bar's
                // maximum), restores the volume icon and sets the state back to 1.
                fragment.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.min(80, fragment.volumeSeekBar.getMax()), 0);
                fragment.volumeSeekBar.setProgress(80);
                fragment.volumeToggle.setImageResource(R.mipmap.ic_volume);
                ObrelixFragment.volumeState = 1;
            }
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
    }
}
