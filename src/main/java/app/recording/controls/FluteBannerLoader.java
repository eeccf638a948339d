package app.recording.controls;

import com.solrivo.harmoniumkeyboard.InstrumentRecording.Play_Flute_Recording_Activity;
import com.solrivo.harmoniumkeyboard.R;

import e3.c_2;
import e3.f_2;
import e3.j_2;
import f3.a_2;
import f3.b_2;

public final class FluteBannerLoader extends c_2 {
    public final Play_Flute_Recording_Activity activity;

    public FluteBannerLoader(Play_Flute_Recording_Activity activity) {
        this.activity = activity;
    }

    // When the first banner fails, a new banner view with the AdX unit replaces it.
    @Override
    public final void c(j_2 loadAdError) {
        // Kept in bannerAdView, so later code using that field reaches this view rather than the
        // earlier one.
        this.activity.bannerAdView = new b_2(this.activity.getApplicationContext());
        this.activity.bannerAdView.setAdUnitId(this.activity.getString(R.string.adx_id_banner));
        // Emptying the container first leaves only the new view in it.
        this.activity.adContainer.removeAllViews();
        this.activity.adContainer.addView(this.activity.bannerAdView);
        final f_2 adSize = this.activity.getAdSize();
        this.activity.bannerAdView.setAdSize(adSize);
        a_2.a_3 requestBuilder = new a_2.a_3();
        a_2 adRequest = new a_2(requestBuilder);
        this.activity.bannerAdView.b(adRequest);
        // FluteBannerListener ignores every event, so a second failure causes no further
        // replacement.
        this.activity.bannerAdView.setAdListener(new FluteBannerListener());
    }
}
