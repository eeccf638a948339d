/*
 * When b runs, clears ObrelixFragment's static interstitialAd, then makes the owning callback's
 * fragment show the song picker.
 */
package app.obrelix;

public final class InterstitialDismissCallback extends androidx.activity.result.d_2 {
    public final InterstitialLoadCallback owner;

    public InterstitialDismissCallback(InterstitialLoadCallback loadCallback) {
        this.owner = loadCallback;
    }

    @Override
    public final void b() {
        ObrelixFragment.interstitialAd = null;
        owner.fragment.showSongPicker();
    }
}
