/*
 * Dialog button handler that dismisses the dialog and then opens the app's store details page
 * through an ACTION_VIEW intent.
 */
package app.obrelix.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.solrivo.harmoniumkeyboard.activity.ObrelixActivity;

public final class OpenStoreListener implements DialogInterface.OnClickListener {

    public final ObrelixActivity obrelixActivity;

    public OpenStoreListener(ObrelixActivity obrelixActivity) {
        this.obrelixActivity = obrelixActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the launch is tried, so it closes whether or not the
        // store page opens.
        dialog.dismiss();
        Context context = obrelixActivity;
        Intent intent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.solrivo.harmoniumkeyboard"));
        try {
            // If no installed app can handle the view intent, ActivityNotFoundException is caught
            // and a long toast is shown instead. Any other exception still propagates.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
}
