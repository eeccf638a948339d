/*
 * Dialog button handler that dismisses the dialog and then offers the app's share text to other
 * apps.
 */
package app.obrelix.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.solrivo.harmoniumkeyboard.activity.ObrelixActivity;

public final class ShareAppListener implements DialogInterface.OnClickListener {

    public final ObrelixActivity obrelixActivity;

    public ShareAppListener(ObrelixActivity obrelixActivity) {
        this.obrelixActivity = obrelixActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the share is attempted, so it closes even when building
        // or starting the chooser fails.
        dialog.dismiss();
        Context context = obrelixActivity;
        // Sends ObrelixActivity.SHARE_TEXT as plain text through a chooser. Exceptions and
        // OutOfMemoryError are printed, not rethrown.
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, ObrelixActivity.SHARE_TEXT);
            // Wrapping the intent in createChooser shows the system picker, titled Obrelix
            // Keyboard, on every click instead of going to a remembered default app.
            context.startActivity(Intent.createChooser(intent, "Obrelix Keyboard"));
        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
