package f3;

import android.content.Context;

/** Stand-in for the ad SDK's Ad Manager banner view (AdManagerAdView): like the banner, reports loaded and shows nothing. */
public class b_2 extends e3.g_2 {
    public b_2(Context context) {
        super(context);
    }

    /** loadAd. */
    public void b(a_2 adRequest) {
        a(adRequest);
    }
}
