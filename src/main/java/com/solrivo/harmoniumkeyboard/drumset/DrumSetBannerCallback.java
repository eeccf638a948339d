/*
 * Subclass of d_2 tied to a DrumSetActivity.BannerLoadHandler. d() clears the shared
 * AppOpenManager.appOpenAd. b() clears the static DrumSetActivity.interstitialAd, then calls
 * proceedAfterAd on the handler's activity.
 */
package com.solrivo.harmoniumkeyboard.drumset;

import androidx.activity.result.d_2;

import com.solrivo.harmoniumkeyboard.AppOpenManager;

public final class DrumSetBannerCallback extends d_2 {
    public final DrumSetActivity.BannerLoadHandler parent;

    public DrumSetBannerCallback(DrumSetActivity.BannerLoadHandler parent) {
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
