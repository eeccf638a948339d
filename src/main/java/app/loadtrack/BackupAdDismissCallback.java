/*
 * Attached to the track's backupInterstitial by InterstitialAdLoader; its b override sets that
 * field back to null through owner.track.
 */
package app.loadtrack;

public final class BackupAdDismissCallback extends androidx.activity.result.d_2 {
    public final InterstitialAdLoader owner;

    public BackupAdDismissCallback(InterstitialAdLoader interstitialAdLoader) {
        super();
        this.owner = interstitialAdLoader;
    }

    @Override
    public final void b() {
      this.owner.track.backupInterstitial = null;
    }
}
