/*
 * Rebuilds the activity's banner slot whenever c is called. A new f3.b_2 view replaces whatever
 * adContainer held. It takes its ad unit id from resources and its size from the activity's
 * getAdSize. It is then given a fresh request and a listener whose overrides are empty.
 */
package app.piano;

import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.pianokeyboard.Piano_Keyboard_Activity;

public final class BannerAdListener extends e3.c_2 {
    private final Piano_Keyboard_Activity activity;

    public BannerAdListener(Piano_Keyboard_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void c(e3.j_2 adError) {
        activity.adxBannerView = new f3.b_2(activity);
        activity.adxBannerView.setAdUnitId(activity.getString(R.string.adx_id_banner));

        // Clearing the container first leaves the new view as its only child.
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(activity.adxBannerView);
        e3.f_2 adSize = activity.getAdSize();
        activity.adxBannerView.setAdSize(adSize);
        f3.a_2 request = new f3.a_2(new f3.a_2.a_3());
        activity.adxBannerView.b(request);
        // The replacement gets a listener whose c does nothing, so a later c call on that view
        // does not rebuild the slot again.
        activity.adxBannerView.setAdListener(new NoOpAdListener());
    }

    private static final class NoOpAdListener extends e3.c_2 {
        @Override
        public final void e() {
        }


        @Override
        public final void c(e3.j_2 error) {
        }

    }
}
