package m4;

import android.util.Log;

/** Stand-in for the ad SDK's logger: e logs an error, h a warning. */
public class r90 {
    public static void e(String message, Throwable t) {
        Log.e("Ads", message, t);
    }

    public static void h(String message, Throwable t) {
        Log.w("Ads", message, t);
    }
}
