/*
 * Dialog dismiss handler that calls hideSystemUi on the given activity each time the dialog it is
 * attached to is dismissed.
 */
package app.obrelix.listeners;

import android.content.DialogInterface;

import com.solrivo.harmoniumkeyboard.activity.ObrelixActivity;

public final class DismissListener implements DialogInterface.OnDismissListener {

    public final ObrelixActivity obrelixActivity;

    public DismissListener(ObrelixActivity obrelixActivity) {
        this.obrelixActivity = obrelixActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        obrelixActivity.hideSystemUi();
    }
}
