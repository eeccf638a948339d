/*
 * Button handler that dismisses its dialog, then calls hideSystemUi on the fragment's context,
 * which must be an ObrelixActivity.
 */
package app.obrelix;

import android.content.DialogInterface;

import com.solrivo.harmoniumkeyboard.activity.ObrelixActivity;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final ObrelixFragment fragment;

    public DialogCancelListener(ObrelixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((ObrelixActivity) (fragment.getContext())).hideSystemUi();
    }
}
