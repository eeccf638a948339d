/*
 * Hook object for the fallback interstitial. It reaches the fragment through AdxLoadCallback and
 * its parent InterstitialLoadCallback, drops the fragment's adxInterstitial, then opens the
 * recording player.
 */
package com.solrivo.harmoniumkeyboard.InstrumentRecording;

public final class GuitarAdxDismissCallback extends androidx.activity.result.d_2 {
    public final GuitarRecordingsFragment.InterstitialLoadCallback.AdxLoadCallback parent;

    public GuitarAdxDismissCallback(GuitarRecordingsFragment.InterstitialLoadCallback.AdxLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void b() {
        GuitarRecordingsFragment fragment = parent.interstitialCallback.fragment;
        // Nulled first, so later taps reach showAd with no stale fallback ad and open the player
        // directly unless a new ad loads.
        fragment.adxInterstitial = null;
        fragment.openPlayer();
    }
}
