package com.solrivo.harmoniumkeyboard.InstrumentRecording;

import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;

/**
 * Attached to ObrelixRecordingsFragment.interstitialAd. b() clears that shared field so the
 * shown ad is not offered on the next tap, then opens the player.
 */
public final class ObrelixAdDismissCallback extends androidx.activity.result.d_2 {
    public final ObrelixRecordingsFragment fragment;

    public ObrelixAdDismissCallback(ObrelixRecordingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void b() {
        ObrelixRecordingsFragment.interstitialAd = null;
        fragment.openRecordingActivity();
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
