/*
 * Touch listener that passes every event on its view to the activity's onTouchEvent and reports it
 * as consumed.
 */
package app.piano;

import android.view.MotionEvent;
import android.view.View;

import com.solrivo.harmoniumkeyboard.pianokeyboard.Piano_Keyboard_Activity;

public final class TouchForwardListener implements View.OnTouchListener {
    private final Piano_Keyboard_Activity activity;


    public TouchForwardListener(Piano_Keyboard_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        activity.onTouchEvent(event);
        // Returning true marks the event handled, so the view's own onTouchEvent is not called for
        // it.
        return true;
    }
}
