/*
 * Dismiss listener that calls hideSystemUi on the fragment's activity whenever its dialog closes;
 * that activity must be an ObrelixActivity.
 */
package app.obrelix;

import android.content.DialogInterface;

import com.solrivo.harmoniumkeyboard.activity.ObrelixActivity;

public final class DialogDismissRefreshListener implements DialogInterface.OnDismissListener {
    public final ObrelixFragment fragment;

    public DialogDismissRefreshListener(ObrelixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ((ObrelixActivity) (fragment.getActivity())).hideSystemUi();
    }
}
