/*
 * Ties a d_2 to one PianoRecordingsFragment. b clears the fragment's static interstitialAd and
 * then calls the owner's openPlayer, and d clears Activity_Obrelix_Main.mInterstitialAd.
 */
package com.solrivo.harmoniumkeyboard.InstrumentRecording;

import androidx.activity.result.d_2;

import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;

public final class PianoAdDismissCallback extends d_2 {

    public final PianoRecordingsFragment owner;

    public PianoAdDismissCallback(PianoRecordingsFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void b() {
        PianoRecordingsFragment.interstitialAd = null;

        owner.openPlayer();
    }

    @Override
    public void d() {
        Activity_Obrelix_Main.mInterstitialAd = null;
    }
}
