/*
 * Dialog button handler that closes the app. It dismisses the dialog, sends an ACTION_CLOSE
 * broadcast, then finishes the main activity together with the activities below it that share its
 * task affinity.
 */
package app.obrelix.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;

public final class CloseAppListener implements DialogInterface.OnClickListener {

    public final Activity_Obrelix_Main mainActivity;

    public CloseAppListener(Activity_Obrelix_Main mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        mainActivity.sendBroadcast(new Intent("ACTION_CLOSE"));
        // The broadcast goes out before finishAffinity is called, while the activity that sends it
        // is still running.
        mainActivity.finishAffinity();
    }
}
