package com.solrivo.harmoniumkeyboard.activity;

import androidx.activity.result.d_2;

/**
 * Both callbacks drop the static shared interstitial reference and launch the selected activity.
 */
public final class AdDismissCallback extends d_2 {
    public final AdCallbackHolder callback;

    public AdDismissCallback(final AdCallbackHolder callback) {
        this.callback = callback;
    }

    @Override
    public final void b() {
        Activity_Obrelix_Main.mInterstitialAd = null;
        this.callback.mainActivity.startSelectedActivity();
    }

    @Override
    public final void d() {
        Activity_Obrelix_Main.mInterstitialAd = null;
        this.callback.mainActivity.startSelectedActivity();
    }
}
