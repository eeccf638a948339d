/*
 * Receives the tapped row of the subtitles dialog and passes its position, unchanged, to the
 * static Piano_Setting_Activity.saveSubtitles together with the activity given at construction.
 */
package app.options;

import android.content.DialogInterface;

import com.solrivo.harmoniumkeyboard.pianokeyboard.options.Piano_Setting_Activity;

/**
 * The subtitles choice of the piano settings: saves the picked index.
 */
public final class SubtitlesChoiceListener implements DialogInterface.OnClickListener {
    public final Piano_Setting_Activity activity;

    public SubtitlesChoiceListener(Piano_Setting_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is used exactly as the dialog reports it; no range check is done here.
        Piano_Setting_Activity.saveSubtitles(activity, which);
    }
}
