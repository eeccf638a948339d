/*
 * Sets the music stream volume straight from progress on each change, whether by the user or by
 * code such as MuteToggleListener's setProgress. The flag 0 shows no system volume UI.
 */
package app.obrelix;

import android.media.AudioManager;
import android.widget.SeekBar;

public final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ObrelixFragment fragment;

    public VolumeSeekBarListener(ObrelixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            fragment.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        } catch (OutOfMemoryError | StackOverflowError | Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
