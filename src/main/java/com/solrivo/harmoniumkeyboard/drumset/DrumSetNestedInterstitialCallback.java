/*
 * Subclass of d_2 held by a nested interstitial load handler. b() goes through parent.owner to the
 * activity, nulls its nestedAd instance field, then calls proceedAfterAd; d() is not overridden
 * here.
 */
package com.solrivo.harmoniumkeyboard.drumset;

import androidx.activity.result.d_2;

public final class DrumSetNestedInterstitialCallback extends d_2 {
    public final DrumSetActivity.InterstitialLoadHandler.NestedInterstitialLoadHandler parent;

    public DrumSetNestedInterstitialCallback(DrumSetActivity.InterstitialLoadHandler.NestedInterstitialLoadHandler parent) {
        this.parent = parent;
    }

    @Override
    public final void b() {
        parent.owner.activity.nestedAd = null;
        parent.owner.activity.proceedAfterAd();
    }
}
