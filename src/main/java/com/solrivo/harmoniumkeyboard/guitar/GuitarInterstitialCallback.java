/*
 * Subclass of d_2 tied to a Guitar_Activity.InterstitialLoadHandler. d() nulls
 * AppOpenManager.appOpenAd. b() nulls the static Guitar_Activity.interstitialAd and then calls
 * openRecordingScreen on the handler's activity.
 */
package com.solrivo.harmoniumkeyboard.guitar;

import androidx.activity.result.d_2;

import com.solrivo.harmoniumkeyboard.AppOpenManager;

public final class GuitarInterstitialCallback extends d_2 {
    public final Guitar_Activity.InterstitialLoadHandler parent;

    public GuitarInterstitialCallback(Guitar_Activity.InterstitialLoadHandler parent) {
        this.parent = parent;
    }

    @Override
    public final void d() {
        AppOpenManager.appOpenAd = null;
    }

    @Override
    public final void b() {
        Guitar_Activity.interstitialAd = null;
        parent.activity.openRecordingScreen();
    }
}
