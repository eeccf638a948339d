package e3;

import android.content.Context;

/** Stand-in for the ad SDK's native ad loader (AdLoader). */
public class d_2 {
    private final l3.c3_2 loader;

    public d_2(Context context, l3.c3_2 loader) {
        this.loader = loader;
    }

    /** loadAd. */
    public void a(l3.l2_2 adRequest) {
        loader.a(adRequest);
    }
}
