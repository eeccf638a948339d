package app.obrelix;

import android.view.MotionEvent;
import android.view.View;

// Consumes every touch so it does not reach the views below
public final class TouchBlockListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // True is returned for every event, so whole gestures stay consumed here.
        return true;
    }
}
