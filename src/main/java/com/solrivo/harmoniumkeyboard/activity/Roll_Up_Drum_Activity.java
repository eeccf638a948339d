package com.solrivo.harmoniumkeyboard.activity;

import android.os.Bundle;

import com.solrivo.harmoniumkeyboard.R;

/**
 * Roll up drum: a row of seven Drum pads (see DrumKitActivity) and a record toggle that records
 * the microphone into Activity_Obrelix_Main.rollUpDrumDirectory.
 */
public class Roll_Up_Drum_Activity extends DrumKitActivity {

    public Roll_Up_Drum_Activity() {
        super(R.layout.activity_roll_up_drum, "Roll_Up_Drum_");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpDrum(R.id.crash, R.raw.crash1, 0);
        setUpDrum(R.id.hihat, R.raw.hihat_open, R.raw.tambourine);
        setUpDrum(R.id.snare, R.raw.snare, R.raw.block);
        setUpDrum(R.id.tom1, R.raw.tom1, 0);
        setUpDrum(R.id.tom2, R.raw.tom2, 0);
        setUpDrum(R.id.ride, R.raw.ride, R.raw.bell);
        setUpDrum(R.id.bass, R.raw.bass, 0);
    }

    @Override
    public String folder() {
        return Activity_Obrelix_Main.rollUpDrumDirectory;
    }

    @Override
    public void showSaved() {
        showSavedDialog(new RollUpDrumDismissListener());
    }
}
