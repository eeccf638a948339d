/*
 * Callback that InterstitialAdLoader attaches to the LoadTrack.interstitialAd it stores. Its b
 * override clears that static field, and its d override clears
 * Activity_Obrelix_Main.mInterstitialAd.
 */
package app.loadtrack;

import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;
import com.solrivo.harmoniumkeyboard.pianokeyboard.tracks.LoadTrack;

public final class AdDismissCallback extends androidx.activity.result.d_2 {
    public final InterstitialAdLoader owner;

    public AdDismissCallback(InterstitialAdLoader interstitialAdLoader) {
        super();
        this.owner = interstitialAdLoader;
    }

    @Override
    public final void b() {
      LoadTrack.interstitialAd = null;
    }

    @Override
    public final void d() {
      Activity_Obrelix_Main.mInterstitialAd = null;
    }
}
