/*
 * Handles the c callback of c_2 for My_Recording_Fragment_Activity by creating a new b_2 from the
 * application context. The view gets the ad unit id resource and the activity's getAdSize value,
 * is placed in adContainer and is passed a newly built a_2. Each call overwrites the activity's
 * adxBannerView.
 */
package app.recording.controls;

import com.solrivo.harmoniumkeyboard.InstrumentRecording.My_Recording_Fragment_Activity;
import com.solrivo.harmoniumkeyboard.R;

import e3.c_2;
import e3.f_2;
import e3.j_2;
import f3.a_2;
import f3.b_2;

public final class FragmentBannerLoader extends c_2 {
    public final My_Recording_Fragment_Activity activity;

    @Override // e3.c_2
    public final void c(j_2 er) {
        activity.adxBannerView = new b_2(activity.getApplicationContext());
        activity.adxBannerView.setAdUnitId(activity.getString(R.string.adx_id_banner));
        // Clearing first means repeated calls leave only one view in the container.
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(activity.adxBannerView);
        f_2 adSize = activity.getAdSize();
        activity.adxBannerView.setAdSize(adSize);
        a_2.a_3 requestBuilder = new a_2.a_3();
        a_2 adRequest = new a_2(requestBuilder);
        activity.adxBannerView.b(adRequest);
        activity.adxBannerView.setAdListener(new EmptyAdListener());
    }

    public FragmentBannerLoader(My_Recording_Fragment_Activity activity) {
        this.activity = activity;
    }

    /* Ignores the events of the fallback banner. */
    public static final class EmptyAdListener extends c_2 {
        @Override // e3.c_2
        public final void c(j_2 adError) {
        }

        @Override // e3.c_2
        public final void e() {
        }
    }
}
