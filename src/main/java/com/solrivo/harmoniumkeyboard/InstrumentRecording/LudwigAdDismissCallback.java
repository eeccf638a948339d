package com.solrivo.harmoniumkeyboard.InstrumentRecording;

import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;

/**
 * Attached to LudwigRecordingsFragment.interstitialAd. b() clears that shared field so the shown
 * ad is not offered again, then opens the player.
 */
public final class LudwigAdDismissCallback extends androidx.activity.result.d_2 {
    public final LudwigRecordingsFragment fragment;

    public LudwigAdDismissCallback(LudwigRecordingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void b() {
        LudwigRecordingsFragment.interstitialAd = null;
        this.fragment.openRecordingActivity();
    }

    /**
     * This clears the field on Activity_Obrelix_Main, not the fragment's own; only b() clears
     * that one.
     */
    @Override
    public final void d() {
        Activity_Obrelix_Main.mInterstitialAd = null;
    }
}
