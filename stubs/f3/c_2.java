package f3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the ad SDK's Ad Manager interstitial (AdManagerInterstitialAd): loads at once, shows nothing. */
public class c_2 extends o3.a_2 {
    /** load: the callback gets a new ad on the main looper. */
    public static void f(Context context, String adUnitId, a_2 adRequest, final d_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.e(new c_2());
            }
        });
    }
}
