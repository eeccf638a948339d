package com.solrivo.harmoniumkeyboard.InstrumentRecording;

public final class ElectricAdxDismissCallback extends androidx.activity.result.d_2 {

    public final ElectricRecordingFragment fragment;

    public ElectricAdxDismissCallback(ElectricRecordingFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void b() {
        // Nulls adxInterstitialAd before opening the recording activity, so the field is
        // already cleared at that point.
        fragment.adxInterstitialAd = null;
        fragment.openRecordingActivity();
    }
}
