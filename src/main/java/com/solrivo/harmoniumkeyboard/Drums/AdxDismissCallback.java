/*
 * Sets the picker's adxInterstitialAd to null when b runs, so showInterstitial no longer finds
 * that ad.
 */
package com.solrivo.harmoniumkeyboard.Drums;

import androidx.activity.result.d_2;

public final class AdxDismissCallback extends d_2 {

    @Override
    public void b() {
        activity.adxInterstitialAd = null;
    }

    public final SongPickerActivity activity;

    public AdxDismissCallback(SongPickerActivity activity) {
        super();
        this.activity = activity;
    }
}
