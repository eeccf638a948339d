package com.solrivo.harmoniumkeyboard.guitar;

import androidx.activity.result.d_2;

public final class GuitarNestedInterstitialCallback extends d_2 {
    public final Guitar_Activity.InterstitialLoadHandler.NestedInterstitialLoadHandler parent;

    public GuitarNestedInterstitialCallback(Guitar_Activity.InterstitialLoadHandler.NestedInterstitialLoadHandler parent) {
        this.parent = parent;
    }

    @Override
    public final void b() {
        // Clears the activity's adxInterstitialAd, not the static interstitialAd, then opens
        // the recording screen.
        parent.owner.activity.adxInterstitialAd = null;
        parent.owner.activity.openRecordingScreen();
    }
}
