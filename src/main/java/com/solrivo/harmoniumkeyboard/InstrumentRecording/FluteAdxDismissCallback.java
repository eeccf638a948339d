package com.solrivo.harmoniumkeyboard.InstrumentRecording;

/**
 * Callback on the flute fragment's fallback ad: b clears adxInterstitialAd so later taps cannot
 * reuse it, then opens the flute player.
 */
public final class FluteAdxDismissCallback extends androidx.activity.result.d_2 {
    public final FluteRecordingFragment fragment;
    
    
    public FluteAdxDismissCallback(FluteRecordingFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public final void b() {
        fragment.adxInterstitialAd = null;
        fragment.openRecordingActivity();
    }
}
