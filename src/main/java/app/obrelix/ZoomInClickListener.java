/*
 * Click handler that asks the fragment's keyboardView to widen its keys; an Exception or
 * OutOfMemoryError from that call is printed and ignored.
 */
package app.obrelix;

import android.view.View;

public final class ZoomInClickListener implements View.OnClickListener {
    public final ObrelixFragment fragment;

    public ZoomInClickListener(ObrelixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            fragment.keyboardView.widenKeys();
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
    }
}
