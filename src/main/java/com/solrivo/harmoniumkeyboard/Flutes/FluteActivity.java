package com.solrivo.harmoniumkeyboard.Flutes;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;
import com.solrivo.harmoniumkeyboard.activity.RecordingInstrumentActivity;

import playback.PlaybackState;

/**
 * Flute: a row of eight note buttons (Sa to upper Sa) that each play a flute note from res/raw,
 * and a record toggle that records the microphone into Activity_Obrelix_Main.flutesDirectory.
 */
public class FluteActivity extends RecordingInstrumentActivity {

    public FluteActivity() {
        super(R.layout.activity_flute, "Flute_");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int[] noteViews = {R.id.flute_note1, R.id.flute_note2, R.id.flute_note3, R.id.flute_note4,
                R.id.flute_note5, R.id.flute_note6, R.id.flute_note7, R.id.flute_note8};
        int[] noteSounds = {R.raw.flute_c5, R.raw.flute_d5, R.raw.flute_e5, R.raw.flute_f5,
                R.raw.flute_g5, R.raw.flute_a5, R.raw.flute_b5, R.raw.flute_c6};
        for (int i = 0; i < noteViews.length; i++) {
            final int sound = soundPool.load(this, noteSounds[i], 1);
            findViewById(noteViews[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    soundPool.play(sound, 1.0F, 1.0F, 0, 0, 1.0F);
                }
            });
        }

        // The recordings screen is marked as opened from the flute (instrument 5), which its back
        // returns to, as the guitar does with 8.
        findViewById(R.id.list_files).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlaybackState.sourceMode = 1;
                PlaybackState.selectedInstrument = 5;
                onListFilesClicked(view);
            }
        });
    }

    @Override
    public String folder() {
        return Activity_Obrelix_Main.flutesDirectory;
    }

    @Override
    public void showSaved() {
        Toast.makeText(getApplicationContext(), "Recording saved", Toast.LENGTH_SHORT).show();
    }
}
