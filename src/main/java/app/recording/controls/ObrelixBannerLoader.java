package app.recording.controls;

import com.solrivo.harmoniumkeyboard.InstrumentRecording.Play_Obrelix_Recording_Activity;
import com.solrivo.harmoniumkeyboard.R;

import e3.c_2;
import e3.f_2;
import e3.j_2;
import f3.a_2;
import f3.b_2;

/**
 * Only c is overridden here; every other callback keeps the inherited behaviour of c_2.
 */
public final class ObrelixBannerLoader extends c_2 {
    public final Play_Obrelix_Recording_Activity activity;

    public ObrelixBannerLoader(Play_Obrelix_Recording_Activity activity) {
        this.activity = activity;
    }

    // When the first banner fails, a new banner view with the AdX unit replaces it.
    @Override
    public final void c(j_2 loadAdError) {
        // Stored back in adxBannerView, so later code using that field reaches this view, not the
        // earlier one.
        this.activity.adxBannerView = new b_2(this.activity.getApplicationContext());
        this.activity.adxBannerView.setAdUnitId(this.activity.getString(R.string.adx_id_banner));
        // Emptying the container first leaves only the new view in it.
        this.activity.adContainer.removeAllViews();
        this.activity.adContainer.addView(this.activity.adxBannerView);
        final f_2 adSize = this.activity.buildAdSize();
        this.activity.adxBannerView.setAdSize(adSize);
        a_2.a_3 requestBuilder = new a_2.a_3();
        a_2 adRequest = new a_2(requestBuilder);
        this.activity.adxBannerView.b(adRequest);
        // ObrelixBannerListener ignores every event, so a second failure causes no further
        // replacement.
        this.activity.adxBannerView.setAdListener(new ObrelixBannerListener());
    }
}
