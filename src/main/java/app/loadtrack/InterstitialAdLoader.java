/*
 * In e, the delivered object goes into the static LoadTrack.interstitialAd and gets an
 * AdDismissCallback. In c, that field is cleared and f3.c_2.f is called with the interstitial id,
 * a fresh f3.a_2 and an anonymous listener. That listener fills the track's backupInterstitial and
 * attaches BackupAdDismissCallback, or sets it to null.
 */
package app.loadtrack;

import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.pianokeyboard.tracks.LoadTrack;

import e3.j_2;

public final class InterstitialAdLoader extends f3.d_2 {
    public final LoadTrack track;

    public InterstitialAdLoader(LoadTrack track) {
      this.track = track;
    }

    @Override
    public final void c(j_2 loadAdError) {
      LoadTrack.interstitialAd = null;
      f3.a_2 adRequest = new f3.a_2.a_3().c();
      final LoadTrack activity = this.track;
      // Fall back to loading a second interstitial when the first one fails
      f3.c_2.f(activity, this.track.getString(R.string.adx_id_interstitial), adRequest, new f3.d_2() {
        @Override
        public final void c(j_2 loadAdError) {
          activity.backupInterstitial = null;
        }

        @Override
        public final void e(Object o) {
          activity.backupInterstitial = (f3.c_2) o;
          // InterstitialAdLoader.this is needed because plain this here is the anonymous listener.
          activity.backupInterstitial.c(new BackupAdDismissCallback(InterstitialAdLoader.this));
        }
      });
    }

    @Override
    public final void e(Object o) {
      LoadTrack.interstitialAd = (o3.a_2) o;
      LoadTrack.interstitialAd.c(new AdDismissCallback(this));
    }
}
