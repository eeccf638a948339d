package com.solrivo.harmoniumkeyboard.InstrumentRecording;

import androidx.activity.result.d_2;

/**
 * Close handler for the ad loaded via FallbackEventHandler; the ad reference is nulled before
 * playback opens.
 */
public final class FallbackCloseCallback extends d_2 {


    @Override
    public void b() {
        FallbackEventHandler f = owner;
        f.parent.fragment.adxInterstitialAd = null;
        f.parent.fragment.openPlayActivity();
    }

    public FallbackCloseCallback(FallbackEventHandler fallbackEventHandler) {
        this.owner = fallbackEventHandler;
    }

    public final FallbackEventHandler owner;
}
