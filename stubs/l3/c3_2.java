package l3;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the ad SDK's internal native ad loader: every request reports no fill. */
public class c3_2 {
    private final d3_2 source;

    public c3_2(d3_2 source) {
        this.source = source;
    }

    /** A request fails with "no fill", posted to the ad listener of the builder, if it has one. */
    public void a(l2_2 adRequest) {
        final u3_2 adListener = source.adListener;
        if (adListener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adListener.a.c(new e3.j_2(3, "No fill."));
            }
        });
    }
}
