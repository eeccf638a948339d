/*
 * Runnable that calls the activity's static loadBanner for this activity, so banner loading can be
 * posted to run later.
 */
package app.piano;

import com.solrivo.harmoniumkeyboard.pianokeyboard.Piano_Keyboard_Activity;

public final class SongDialogBannerRunnable implements Runnable {
    private final Piano_Keyboard_Activity activity;

    public SongDialogBannerRunnable(Piano_Keyboard_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Piano_Keyboard_Activity.loadBanner(activity);
    }
}
