/*
 * Sets up the LudWing kit on top of DrumKitActivity, which wires each pad's touch handling.
 * onCreate gives each pad its main sample and, on some pads, a second sample for its lower part.
 * folder and showSaved supply the recording folder and the saved-dialog handler.
 */
package com.solrivo.harmoniumkeyboard.activity;

import android.os.Bundle;

import com.solrivo.harmoniumkeyboard.R;

/**
 * LudWing drum kit: eight Drum pads (see DrumKitActivity) and a record toggle that records the
 * microphone into Activity_Obrelix_Main.ludWingDirectory.
 */
public class LudWing_Drum_Activity extends DrumKitActivity {

    public LudWing_Drum_Activity() {
        super(R.layout.activity_ludwing_drum, "LudWing_");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A third argument of 0 loads no second sample, so the whole pad plays crash1.
        setUpDrum(R.id.crash, R.raw.crash1, 0);
        // The hi-hat plays hihat_open and, in its lower part, tambourine. The ride and snare pads
        // below work the same way.
        setUpDrum(R.id.hihat, R.raw.hihat_open, R.raw.tambourine);
        setUpDrum(R.id.ride, R.raw.ride, R.raw.bell);
        setUpDrum(R.id.tom1, R.raw.tom1, 0);
        setUpDrum(R.id.tom2, R.raw.tom2, 0);
        setUpDrum(R.id.tom3, R.raw.tom3, 0);
        setUpDrum(R.id.snare, R.raw.snare, R.raw.block);
        setUpDrum(R.id.bass, R.raw.bass, 0);
    }

    @Override
    public String folder() {
        return Activity_Obrelix_Main.ludWingDirectory;
    }

    @Override
    public void showSaved() {
        showSavedDialog(new LudWingDrumDismissListener());
    }
}
