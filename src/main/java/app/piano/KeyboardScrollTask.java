/*
 * Runnable that moves the activity's pianoScroll to 23 key widths from the left edge, then
 * refreshes the mini piano.
 */
package app.piano;

import com.solrivo.harmoniumkeyboard.pianokeyboard.Piano_Keyboard_Activity;

public final class KeyboardScrollTask implements Runnable {
    private final Piano_Keyboard_Activity activity;

    public KeyboardScrollTask(Piano_Keyboard_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Scrolling by the negative of the current offset returns to x 0 first, so the next step
        // lands at an absolute spot; for example, keyWidth 40 ends at 920.
        activity.pianoScroll.scrollBy(-activity.pianoScroll.getScrollX(), 0);
        activity.pianoScroll.scrollBy((23 * activity.keyWidth), 0);
        // Runs after scrolling so the mini piano reflects the new offset.
        activity.updateMiniPiano();
    }
}
