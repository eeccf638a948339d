package g3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.d_2;

/** Stand-in for the ad SDK's app-open ad (AppOpenAd): loads at once, shows nothing. */
public class a_2 {
    private d_2 callback;

    /** load: the callback gets a new ad on the main looper. */
    public static void b(Context context, String adUnitId, e3.e_2 adRequest, final a_3 loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.e(new a_2());
            }
        });
    }

    /** setFullScreenContentCallback. */
    public void c(d_2 callback) {
        this.callback = callback;
    }

    /** show: posts "shown", then "dismissed", to the callback. */
    public void d(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.f();
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.b();
                }
            }
        });
    }

    /** Stand-in for AppOpenAd.AppOpenAdLoadCallback */
    public abstract static class a_3 extends f3.d_2 {
    }
}
