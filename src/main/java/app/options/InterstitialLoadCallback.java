package app.options;

import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.pianokeyboard.options.Piano_Setting_Activity;

/**
 * Load callback of the settings screen's interstitial; on a failure it loads the adx
 * interstitial into backupInterstitial (as app.loadtrack.InterstitialAdLoader does for the track
 * list). Each ad's reference is cleared when it is dismissed.
 */
public final class InterstitialLoadCallback extends f3.d_2 {
    public final Piano_Setting_Activity activity;

    public InterstitialLoadCallback(Piano_Setting_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void c(e3.j_2 loadAdError) {
        Piano_Setting_Activity.interstitialAd = null;
        final Piano_Setting_Activity act = activity;
        f3.c_2.f(act, act.getString(R.string.adx_id_interstitial), new f3.a_2.a_3().c(), new f3.d_2() {
            @Override
            public final void c(e3.j_2 loadAdError) {
                act.backupInterstitial = null;
            }

            @Override
            public final void e(Object o) {
                act.backupInterstitial = (f3.c_2) o;
                act.backupInterstitial.c(new androidx.activity.result.d_2() {
                    @Override
                    public final void b() {
                        act.backupInterstitial = null;
                    }
                });
            }
        });
    }

    @Override
    public final void e(Object o) {
        Piano_Setting_Activity.interstitialAd = (o3.a_2) o;
        Piano_Setting_Activity.interstitialAd.c(new androidx.activity.result.d_2() {
            @Override
            public final void b() {
                Piano_Setting_Activity.interstitialAd = null;
            }
        });
    }
}
