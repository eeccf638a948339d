/*
 * Handles c_2's callback c by rebuilding the banner in Song_Selection_Activity. A new b_2 is given
 * the unit id from resources and the activity's getAdSize, and it replaces whatever the ad
 * container held. It then receives, through b, an a_2 built from a fresh a_2.a_3, and finally gets
 * a NoOpAdListener.
 */
package app.songplayer;

import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.adapter.Song_Selection_Activity;

import e3.c_2;
import e3.f_2;
import e3.j_2;
import f3.a_2;
import f3.b_2;

public final class BannerAdLoader extends c_2 {
    public final Song_Selection_Activity activity;

    // Puts a new banner view into the activity's ad container and loads it.
    @Override
    public final void c(j_2 adError) {
        activity.adxBannerView = new b_2(activity);
        activity.adxBannerView.setAdUnitId(activity.getString(R.string.adx_id_banner));

        // The container is emptied first, so it ends up holding only the new view.
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(activity.adxBannerView);

        f_2 adSize = activity.getAdSize();
        activity.adxBannerView.setAdSize(adSize);

        a_2.a_3 builder = new a_2.a_3();
        a_2 adRequest = new a_2(builder);
        activity.adxBannerView.b(adRequest);
        activity.adxBannerView.setAdListener(new NoOpAdListener());
    }

    public BannerAdLoader(Song_Selection_Activity activity) {
        this.activity = activity;
    }
}
