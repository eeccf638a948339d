/*
 * Two override hooks: b() clears DrumPadRecordingsFragment's static interstitialAd and then calls
 * startPlayback on the fragment held by the handler that created this callback, and d() clears the
 * main activity's static mInterstitialAd.
 */
package com.solrivo.harmoniumkeyboard.InstrumentRecording;

import androidx.activity.result.d_2;

import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;

public final class DrumPadAdDismissCallback extends d_2 {
    public final DrumPadRecordingsFragment.InterstitialEventHandler owner;

    public DrumPadAdDismissCallback(DrumPadRecordingsFragment.InterstitialEventHandler interstitialEventHandler) {
        this.owner = interstitialEventHandler;
    }

    @Override
    public void b() {
        // Nulled first, so a later item click in the fragment no longer picks this object and uses
        // secondaryAd or calls startPlayback directly.
        DrumPadRecordingsFragment.interstitialAd = null;
        owner.fragment.startPlayback();

    }

    @Override
    public void d() {
        Activity_Obrelix_Main.mInterstitialAd = null;
    }
}
