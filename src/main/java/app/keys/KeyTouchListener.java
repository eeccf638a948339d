/*
 * Passes every touch on a key to its ObrelixLayout, except while that layout is replaying a
 * recording.
 */
package app.keys;

import android.view.MotionEvent;
import android.view.View;

public final class KeyTouchListener implements View.OnTouchListener {
  public final ObrelixLayout owner;

  public KeyTouchListener(ObrelixLayout owner) {
    this.owner = owner;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    /*
     * Touch event handler for keys
     */
    if (owner.playing) {
      // Returning true consumes the touch, so the key neither sounds nor shows as pressed.
      return true;
    }
    owner.handleTouch(view, event);
    return false;
  }
}
