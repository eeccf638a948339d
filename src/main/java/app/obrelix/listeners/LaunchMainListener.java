/*
 * Dialog button handler that starts Activity_Obrelix_Main from the given activity. It is gated by
 * the static PlaybackState.locked flag, which is read at the moment of each click.
 */
package app.obrelix.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;
import com.solrivo.harmoniumkeyboard.activity.ObrelixActivity;

import playback.PlaybackState;

public final class LaunchMainListener implements DialogInterface.OnClickListener {

    public final ObrelixActivity obrelixActivity;

    public LaunchMainListener(ObrelixActivity obrelixActivity) {
        this.obrelixActivity = obrelixActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // While PlaybackState.locked is set, only a toast is shown and nothing is launched.
        if (PlaybackState.locked) {
            Toast.makeText(
                    obrelixActivity.getApplicationContext(),
                    "Please first unlock screen ",
                    Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // Any Throwable raised while building or starting the intent, ActivityNotFoundException
        // included, is printed and swallowed, so a failed launch never propagates to the dialog.
        try {
            // The intent targets the application context but is started through the activity, so
            // the new screen lands in the activity's task.
            Context context = obrelixActivity.getApplicationContext();
            Intent intent = new Intent(context, Activity_Obrelix_Main.class);
            obrelixActivity.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
