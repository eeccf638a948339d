package app.obrelix;

public final class InterstitialLoadCallback extends f3.d_2 {
    public final ObrelixFragment fragment;

    public InterstitialLoadCallback(ObrelixFragment fragment) {
        this.fragment = fragment;
    }

    // Keeps the loaded interstitial and clears it again once its full screen content ends
    @Override
    public final void e(Object loadedAd) {
        // The cast assumes loadedAd is an o3.a_2. Any other type throws ClassCastException before
        // the ad is stored.
        o3.a_2 interstitialAd = (o3.a_2) loadedAd;
        ObrelixFragment.interstitialAd = interstitialAd;
        interstitialAd.c(new InterstitialDismissCallback(this));
    }
}
