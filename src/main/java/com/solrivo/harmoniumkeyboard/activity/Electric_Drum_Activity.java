/*
 * Sets up the electric drum screen on top of RecordingInstrumentActivity. The base class supplies
 * the record toggle, the sound pool and the file prefix "Electric_Drum_". onCreate loads one
 * sample per pad into that shared sound pool and gives each pad its own PadClickListener. It also
 * wires the volume bar, the ON/OFF button and the recordings button to listener classes that
 * receive this activity. folder and showSaved are the two hooks the base class calls when a
 * recording starts and stops.
 */
package com.solrivo.harmoniumkeyboard.activity;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.obrelix.listeners.DrumPad1ClickListener;
import app.obrelix.listeners.DrumPad2ClickListener;
import app.obrelix.listeners.ListFilesClickListener;
import app.obrelix.listeners.VolumeSeekBarListener;
import app.obrelix.listeners.VolumeToggleListener;

import com.solrivo.harmoniumkeyboard.R;

/**
 * Electric drum: seven pads that each play a drum sample from res/raw, a music-stream volume bar
 * that the ON/OFF button shows and hides, and a record toggle that records the microphone into
 * Activity_Obrelix_Main.electricDrumDirectory.
 */
public class Electric_Drum_Activity extends RecordingInstrumentActivity {
    public ImageView drumPad1, drumPad2, drumPad3, drumPad4, drumPad5, drumPad6, drumPad7;
    public AudioManager audioManager;
    /** 1 while the volume bar is shown (ON), 0 while it is hidden (OFF). */
    public int volumeState = 1;
    public ImageView volumeButton;
    public TextView volumeText;
    public View volumeLayout;

    public Electric_Drum_Activity() {
        super(R.layout.activity_electric_drum, "Electric_Drum_");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must run first, because it sets the content view and creates soundPool, which the
        // lookups and load calls below depend on.
        super.onCreate(savedInstanceState);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        drumPad1 = findViewById(R.id.drum_pad1);
        drumPad2 = findViewById(R.id.drum_pad2);
        drumPad3 = findViewById(R.id.drum_pad3);
        drumPad4 = findViewById(R.id.drum_pad4);
        drumPad5 = findViewById(R.id.drum_pad5);
        drumPad6 = findViewById(R.id.drum_pad6);
        drumPad7 = findViewById(R.id.drum_pad7);
        volumeButton = findViewById(R.id.volume_button);
        volumeText = findViewById(R.id.volume_text);
        volumeLayout = findViewById(R.id.volume_layout);

        // Pads 1 and 2 also mark themselves as the chosen pad after playing.
        drumPad1.setOnClickListener(new PadClickListener(soundPool.load(this, R.raw.crash1, 1), new DrumPad1ClickListener(this)));
        drumPad2.setOnClickListener(new PadClickListener(soundPool.load(this, R.raw.hihat_open, 1), new DrumPad2ClickListener(this)));
        // A null markListener means the pad only plays its sample.
        drumPad3.setOnClickListener(new PadClickListener(soundPool.load(this, R.raw.snare, 1), null));
        drumPad4.setOnClickListener(new PadClickListener(soundPool.load(this, R.raw.tom1, 1), null));
        drumPad5.setOnClickListener(new PadClickListener(soundPool.load(this, R.raw.tom2, 1), null));
        drumPad6.setOnClickListener(new PadClickListener(soundPool.load(this, R.raw.bass, 1), null));
        drumPad7.setOnClickListener(new PadClickListener(soundPool.load(this, R.raw.ride, 1), null));

        SeekBar volumeSeekBar = findViewById(R.id.volume_seekbar);
        // The bar's range matches the music stream's volume steps, so each progress value is one
        // stream volume index. A stream with 15 steps gives a bar from 0 to 15.
        volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        // The bar starts at the current stream volume, so opening the screen does not change the
        // volume.
        volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
        volumeButton.setOnClickListener(new VolumeToggleListener(this));
        findViewById(R.id.list_files).setOnClickListener(new ListFilesClickListener(this));
    }

    @Override
    public String folder() {
        // This is read each time recording starts, so the value the main menu holds at that moment
        // decides the folder.
        return Activity_Obrelix_Main.electricDrumDirectory;
    }

    @Override
    public void showSaved() {
        // The OK button of the shared "Recording saved" dialog runs this listener.
        showSavedDialog(new ElectricDrumDismissListener());
    }

    /** Plays one pad's sample, then runs the pad's own click listener, if any. */
    public final class PadClickListener implements View.OnClickListener {
        /**
         * This is the sample ID from soundPool.load. It stays fixed for the pad's lifetime and is
         * the only way the listener refers to the sample.
         */
        public final int sound;
        public final View.OnClickListener markListener;

        public PadClickListener(int sound, View.OnClickListener markListener) {
            this.sound = sound;
            this.markListener = markListener;
        }

        @Override
        public void onClick(View view) {
            // Plays at full left and right volume, with priority 0, no loop and normal rate.
            // Because it runs before markListener, the sound starts even if marking fails.
            soundPool.play(sound, 1.0F, 1.0F, 0, 0, 1.0F);
            if (markListener != null) {
                markListener.onClick(view);
            }
        }
    }
}
