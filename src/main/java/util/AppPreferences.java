package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Holds the app's default preferences, where the rate prompt stores pref_app_rate.
 */
public final class AppPreferences {
    public static AppPreferences instance;
    public SharedPreferences preferences;

    public AppPreferences(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
