/*
 * Overrides two inherited hooks: b() clears the static ElectricRecordingFragment.interstitialAd
 * and then calls openRecordingActivity on the held fragment, while d() only clears the static
 * Activity_Obrelix_Main.mInterstitialAd and opens nothing.
 */
package com.solrivo.harmoniumkeyboard.InstrumentRecording;

import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;

public final class ElectricAdDismissCallback extends androidx.activity.result.d_2 {
    public final ElectricRecordingFragment fragment;
    public ElectricAdDismissCallback(ElectricRecordingFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void b() {
        ElectricRecordingFragment.interstitialAd = null;
        fragment.openRecordingActivity();
    }

    @Override
    public void d() {
        Activity_Obrelix_Main.mInterstitialAd = null;
    }
}
