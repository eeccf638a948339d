package app.obrelix.listeners;

import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.activity.ObrelixActivity;

import e3.c_2;
import e3.f_2;
import e3.j_2;
import f3.a_2;
import f3.b_2;

public final class ObrelixBannerAdListener extends c_2 {

    public final ObrelixActivity obrelixActivity;

    public ObrelixBannerAdListener(ObrelixActivity obrelixActivity) {
        this.obrelixActivity = obrelixActivity;
    }

    /**
     * Replaces the banner with a new view. The new view gets an empty listener, so this handler
     * runs again only for the original view.
     */
    @Override
    public void c(j_2 adError) {
        obrelixActivity.bannerAd = new b_2(obrelixActivity);
        obrelixActivity.bannerAd.setAdUnitId(obrelixActivity.getString(R.string.adx_id_banner));
        // Clearing first leaves the container holding only the new banner.
        obrelixActivity.adContainer.removeAllViews();
        obrelixActivity.adContainer.addView(obrelixActivity.bannerAd);
        f_2 adSize = obrelixActivity.getAdSize();
        // The size is set before the request is passed in.
        obrelixActivity.bannerAd.setAdSize(adSize);
        a_2 adRequest = new a_2(new a_2.a_3());
        obrelixActivity.bannerAd.b(adRequest);
        obrelixActivity.bannerAd.setAdListener(new NoOpAdListener());
    }
}
