/*
 * Ties a d_2 to one Records_Activity. b clears the static Records_Activity.mInterstitialAd, then
 * calls sendData on the owner.
 */
package com.solrivo.harmoniumkeyboard.InstrumentRecording;

import androidx.activity.result.d_2;

public final class RecordsAdDismissCallback extends d_2 {

    public final Records_Activity owner;

    public RecordsAdDismissCallback(Records_Activity owner)
    {
        this.owner = owner;
    }

    @Override
    public void b() {
        Records_Activity.mInterstitialAd = null;

        owner.sendData();
    }
}
