/*
 * Has the same d() and b() bodies as DrumSetBannerCallback but is reached through a
 * DrumSetActivity.InterstitialLoadHandler. d() nulls AppOpenManager.appOpenAd, and b() nulls the
 * static interstitialAd, then calls proceedAfterAd.
 */
package com.solrivo.harmoniumkeyboard.drumset;

import androidx.activity.result.d_2;

import com.solrivo.harmoniumkeyboard.AppOpenManager;

public final class DrumSetInterstitialCallback extends d_2 {
    public final DrumSetActivity.InterstitialLoadHandler parent;

    public DrumSetInterstitialCallback(DrumSetActivity.InterstitialLoadHandler parent) {
        this.parent = parent;
    }

    @Override
    public final void d() {
        AppOpenManager.appOpenAd = null;
    }

    @Override
    public final void b() {
        DrumSetActivity.interstitialAd = null;
        parent.activity.proceedAfterAd();
    }
}
