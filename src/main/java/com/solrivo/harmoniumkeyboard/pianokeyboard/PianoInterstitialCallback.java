/*
 * Subclass of d_2 that keeps no parent reference. d() nulls AppOpenManager.appOpenAd, and b() only
 * nulls the static Piano_Keyboard_Activity.interstitialAd, with no follow-up call on any activity.
 */
package com.solrivo.harmoniumkeyboard.pianokeyboard;

import androidx.activity.result.d_2;

import com.solrivo.harmoniumkeyboard.AppOpenManager;

public final class PianoInterstitialCallback extends d_2 {
    public PianoInterstitialCallback() {
    }

    @Override
    public final void d() {
        AppOpenManager.appOpenAd = null;
    }

    @Override
    public final void b() {
        Piano_Keyboard_Activity.interstitialAd = null;
    }
}
