package seldavio;

import com.solrivo.harmoniumkeyboard.Drums.SongPickerActivity;
import com.solrivo.harmoniumkeyboard.R;

/**
 * The banner listener of SongPickerActivity: when the banner fails to load, an adx banner takes
 * its place in the container.
 */
public final class BannerAdListener extends e3.c_2 {
    private final SongPickerActivity activity;

    public BannerAdListener(SongPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void c(e3.j_2 adError) {
        activity.adxBannerView = new f3.b_2(activity);
        activity.adxBannerView.setAdUnitId(activity.getString(R.string.adx_id_banner));
        // Emptying the container first keeps exactly one banner view in it.
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(activity.adxBannerView);
        e3.f_2 adSize = activity.adSize();
        activity.adxBannerView.setAdSize(adSize);
        activity.adxBannerView.b(new f3.a_2(new f3.a_2.a_3()));
        // The replacement ignores its own events, so a second failure builds no further banner.
        activity.adxBannerView.setAdListener(new e3.c_2() {
            @Override
            public final void e() {
            }

            @Override
            public final void c(e3.j_2 error) {
            }
        });
    }
}
