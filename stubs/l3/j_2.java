package l3;

import android.content.Context;

/** Stand-in for the ad SDK's call that creates a native ad loader builder. */
public class j_2 {
    public j_2(n_2 clientApi, Context context, String adUnitId, m4.z00 adapterCreator) {
    }

    public g0_2 d(Context context, boolean remote) {
        return new g0_2();
    }
}
