/*
 * SeekBar listener that sets the music stream volume on the drum activity's AudioManager to the
 * bar's progress on every change, whether the user or code moved the bar. The touch start and stop
 * callbacks do nothing.
 */
package app.obrelix.listeners;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.solrivo.harmoniumkeyboard.activity.Electric_Drum_Activity;

public final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final Electric_Drum_Activity drumActivity;

    public VolumeSeekBarListener(Electric_Drum_Activity drumActivity) {
        this.drumActivity = drumActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is used directly as the volume index, so progress 7 sets index 7. Flag 0 shows
        // no system volume panel and plays no sound.
        drumActivity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override public void onStopTrackingTouch(SeekBar seekBar) { }
}
