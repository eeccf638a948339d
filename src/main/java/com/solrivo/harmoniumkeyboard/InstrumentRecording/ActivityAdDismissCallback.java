package com.solrivo.harmoniumkeyboard.InstrumentRecording;

import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;

public final class ActivityAdDismissCallback extends androidx.activity.result.d_2 {
    public final AdLoadCallback callback;
    public ActivityAdDismissCallback(AdLoadCallback callback){
        this.callback = callback;
    }

    @Override
    public void b() {
        // Clears the static interstitial before opening the recording activity. d() clears only
        // the main activity's pending ad.
        ElectricRecordingFragment.interstitialAd = null;
        callback.fragment.openRecordingActivity();
    }

    @Override
    public void d() {
        Activity_Obrelix_Main.pendingInterstitialAd = null;
    }
}
