/*
 * Ties a d_2 to one PianoRecordingsFragment. b clears that instance's adxInterstitialAd, then
 * calls openPlayer on the same instance.
 */
package com.solrivo.harmoniumkeyboard.InstrumentRecording;

import androidx.activity.result.d_2;

public final class PianoAdxDismissCallback extends d_2 {

    public final PianoRecordingsFragment owner;

    public PianoAdxDismissCallback(PianoRecordingsFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void b() {
        owner.adxInterstitialAd = null;
        owner.openPlayer();
    }
}
