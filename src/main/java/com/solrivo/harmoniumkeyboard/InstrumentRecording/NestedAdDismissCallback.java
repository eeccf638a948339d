package com.solrivo.harmoniumkeyboard.InstrumentRecording;

public final class NestedAdDismissCallback extends androidx.activity.result.d_2 {

    public final NestedAdLoadCallback callback;

    public NestedAdDismissCallback(NestedAdLoadCallback callback){
        this.callback = callback;
    }

    @Override
    public void b() {
        // Nulls rewardedInterstitialAd before opening the recording activity, so the field is
        // already cleared at that point.
        ElectricRecordingFragment fragment = callback.parent.fragment;
        fragment.rewardedInterstitialAd = null;
        fragment.openRecordingActivity();
    }
}
