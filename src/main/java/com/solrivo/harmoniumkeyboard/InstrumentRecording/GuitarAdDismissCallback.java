/*
 * Hook object registered on a loaded regular interstitial by InterstitialLoadCallback. One method
 * clears the fragment's static interstitial and opens the recording player; the other clears the
 * main activity's static interstitial.
 */
package com.solrivo.harmoniumkeyboard.InstrumentRecording;

import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;

public final class GuitarAdDismissCallback extends androidx.activity.result.d_2 {
    public final GuitarRecordingsFragment.InterstitialLoadCallback parent;

    public GuitarAdDismissCallback(GuitarRecordingsFragment.InterstitialLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void b() {
        // Cleared before the player opens, so on the next tap showAd falls through to the fallback
        // ad or opens the player directly.
        GuitarRecordingsFragment.interstitialAd = null;
        parent.fragment.openPlayer();
    }

    @Override
    public final void d() {
        Activity_Obrelix_Main.mInterstitialAd = null;
    }
}
