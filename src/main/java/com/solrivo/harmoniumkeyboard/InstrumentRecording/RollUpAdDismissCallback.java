package com.solrivo.harmoniumkeyboard.InstrumentRecording;

import androidx.activity.result.d_2;

/**
 * Close handler for RollUpRecordingsFragment's interstitial: clears the shared static ad so the next tap
 * does not reuse it, then opens the player.
 */
public final class RollUpAdDismissCallback extends d_2 {

    public final RollUpRecordingsFragment owner;

    public RollUpAdDismissCallback(RollUpRecordingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void b() {
        RollUpRecordingsFragment.interstitialAd = null;
        owner.openPlayActivity();
    }
}
