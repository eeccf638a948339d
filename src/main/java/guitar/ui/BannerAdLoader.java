package guitar.ui;

import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.guitar.Guitar_Activity;

import e3.c_2;
import e3.f_2;
import e3.j_2;

/**
 * When the first banner fails to load, this puts a new adx banner view into the activity's
 * container and requests a banner for it.
 */
public final class BannerAdLoader extends c_2 {
    public final Guitar_Activity activity;

    @Override
    public final void c(j_2 adError) {
        this.activity.adLoader = new f3.b_2(this.activity);
        this.activity.adLoader.setAdUnitId(this.activity.getString(R.string.adx_id_banner));
        // Clearing first stops repeated callbacks from stacking banner views.
        this.activity.adContainer.removeAllViews();
        this.activity.adContainer.addView(this.activity.adLoader);
        f_2 adSize = this.activity.getAdSize();
        // The size is set before loadAd is called.
        this.activity.adLoader.setAdSize(adSize);
        this.activity.adLoader.b(new f3.a_2(new f3.a_2.a_3()));
        // Both callbacks are empty, so this banner's events have no effect here.
        this.activity.adLoader.setAdListener(new c_2() {
            @Override
            public final void e() {
            }

            @Override
            public final void c(j_2 adError) {
            }
        });
    }

    public BannerAdLoader(Guitar_Activity activity) {
        this.activity = activity;
    }
}
