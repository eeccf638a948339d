/*
 * Dismiss listener for the delete prompt built in RecordItemActionListener; it calls hideSystemUi
 * on the fragment's activity, which must be an ObrelixActivity.
 */
package app.obrelix;

import android.content.DialogInterface;

import com.solrivo.harmoniumkeyboard.activity.ObrelixActivity;

public final class AlertDismissRefreshListener implements DialogInterface.OnDismissListener {
    public final ObrelixFragment fragment;

    public AlertDismissRefreshListener(ObrelixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ((ObrelixActivity) fragment.getActivity()).hideSystemUi();
    }
}
