/*
 * Click handler that dismisses the activity's songDialog. The field is read at click time, so it
 * acts on whichever dialog the field holds then.
 */
package app.piano;

import android.view.View;

import com.solrivo.harmoniumkeyboard.pianokeyboard.Piano_Keyboard_Activity;

public final class DismissClickListener implements View.OnClickListener {
    private final Piano_Keyboard_Activity activity;
    public DismissClickListener(Piano_Keyboard_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.songDialog.dismiss();
    }
}
