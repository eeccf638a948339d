/*
 * Callback on the flute fragment's primary interstitial: b clears the static ad so a later tap
 * cannot show it again, then opens the player; d clears the main activity's ad.
 */
package com.solrivo.harmoniumkeyboard.InstrumentRecording;

import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;

public final class FluteAdDismissCallback extends androidx.activity.result.d_2 {
    public final FluteRecordingFragment fragment;
    
    
    public FluteAdDismissCallback(FluteRecordingFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public final void b() {
        FluteRecordingFragment.interstitialAd = null;
        fragment.openRecordingActivity();
    }
    
    @Override
    public final void d() {
        // Clears Activity_Obrelix_Main's static ad, not this fragment's.
        Activity_Obrelix_Main.mInterstitialAd = null;
    }
}
