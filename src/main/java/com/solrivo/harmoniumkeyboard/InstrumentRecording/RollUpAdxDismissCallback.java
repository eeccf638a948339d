package com.solrivo.harmoniumkeyboard.InstrumentRecording;

import androidx.activity.result.d_2;

/**
 * Close handler for the AdX ad loaded by RollUpRecordingsFragment's fallback request; the ad reference
 * is nulled before playback opens.
 */
public final class RollUpAdxDismissCallback extends d_2 {


    @Override
    public void b() {
        RollUpRecordingsFragment f = owner;
        f.adxInterstitialAd = null;
        f.openPlayActivity();
    }

    public RollUpAdxDismissCallback(RollUpRecordingsFragment fragment) {
        this.owner = fragment;
    }

    public final RollUpRecordingsFragment owner;
}
