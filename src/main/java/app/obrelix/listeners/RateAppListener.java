/*
 * Dialog button handler that opens the app's store details page and then stores false under
 * pref_app_rate in the shared AppPreferences.
 */
package app.obrelix.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;

import util.AppPreferences;

public final class RateAppListener implements DialogInterface.OnClickListener {

    public final Activity_Obrelix_Main mainActivity;

    public RateAppListener(Activity_Obrelix_Main mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context context = mainActivity;
        // There is no catch around this launch, so an ActivityNotFoundException skips the
        // preference write below.
        context.startActivity(
                new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.solrivo.harmoniumkeyboard")));
        Context applicationContext = mainActivity.getApplicationContext();
        // If nothing has created the shared AppPreferences singleton yet, it is created here with
        // the application context before use.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = new AppPreferences(applicationContext);
        }
        SharedPreferences.Editor editor = AppPreferences.instance.preferences.edit();
        editor.putBoolean("pref_app_rate", false);
        // commit writes synchronously on the calling thread, and its boolean success result is not
        // checked.
        editor.commit();
    }
}
