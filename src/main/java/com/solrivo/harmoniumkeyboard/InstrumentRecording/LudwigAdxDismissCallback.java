/*
 * Clears the given fragment's adxInterstitial in b(), so a later tap no longer shows that object,
 * then opens the recording player.
 */
package com.solrivo.harmoniumkeyboard.InstrumentRecording;

public final class LudwigAdxDismissCallback extends androidx.activity.result.d_2 {
    public final LudwigRecordingsFragment fragment;

    public LudwigAdxDismissCallback(LudwigRecordingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void b() {
        fragment.adxInterstitial = null;
        fragment.openRecordingActivity();
    }
}
