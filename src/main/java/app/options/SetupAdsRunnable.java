/*
 * Creates a new e3.g_2 banner for the settings activity, makes it the only child of adContainer,
 * sizes it with getAdSize and sends a default request.
 */
package app.options;

import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.pianokeyboard.options.Piano_Setting_Activity;

/**
 * Loads the settings screen's banner into adContainer; if it fails, an adx banner takes its
 * place (as LoadTrack.loadBanner and app.loadtrack.BannerAdListener do for the track list).
 */
public final class SetupAdsRunnable implements Runnable {
    public final Piano_Setting_Activity activity;

    public SetupAdsRunnable(Piano_Setting_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final Piano_Setting_Activity act = activity;
        act.bannerView = new e3.g_2(act);
        act.bannerView.setAdUnitId(act.getString(R.string.ad_id_banner));
        // Clearing the container first means a rerun of this runnable leaves only the new banner,
        // not several stacked ones.
        act.adContainer.removeAllViews();
        act.adContainer.addView(act.bannerView);
        act.bannerView.setAdSize(act.getAdSize());
        act.bannerView.a(new e3.e_2(new e3.e_2.a_2()));
        act.bannerView.setAdListener(new e3.c_2() {
            // This override is the only listener callback set, so a loaded banner triggers nothing
            // further here.
            @Override
            public final void c(e3.j_2 error) {
                act.bannerAd = new f3.b_2(act);
                act.bannerAd.setAdUnitId(act.getString(R.string.adx_id_banner));
                // The failed e3.g_2 leaves the container here, but act.bannerView still refers to
                // it.
                act.adContainer.removeAllViews();
                act.adContainer.addView(act.bannerAd);
                act.bannerAd.setAdSize(act.getAdSize());
                // No listener is set on this banner, so if it fails too, the container keeps the
                // unfilled f3.b_2.
                act.bannerAd.b(new f3.a_2(new f3.a_2.a_3()));
            }
        });
    }
}
