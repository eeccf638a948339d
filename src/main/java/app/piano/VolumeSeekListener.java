/*
 * Seek bar listener that applies each progress value straight to the music stream volume through
 * the activity's audioManager and echoes the number in label. Only onProgressChanged does any
 * work.
 */
package app.piano;

import android.media.AudioManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solrivo.harmoniumkeyboard.pianokeyboard.Piano_Keyboard_Activity;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final Piano_Keyboard_Activity activity;
    private final TextView label;


    public VolumeSeekListener(Piano_Keyboard_Activity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }


    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }


    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            // Progress is used as the volume index with no scaling, so the bar's range should
            // match the music stream's index range. Flags 0 shows no system volume UI. fromUser is
            // ignored, so programmatic changes also set the volume.
            activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            // Updated only after the volume call returns; if that call throws, the label keeps its
            // old value.
            label.setText(String.valueOf(progress));
        } catch (IllegalStateException | OutOfMemoryError | StackOverflowError ISE) {
            ISE.printStackTrace();
        } catch (Exception E) {
            E.printStackTrace();
        }
    }
}
