/*
 * Click handler that asks the fragment's keyboardView to narrow its keys; an Exception or
 * OutOfMemoryError from that call is printed and ignored.
 */
package app.obrelix;

import android.view.View;

public final class ZoomOutClickListener implements View.OnClickListener {
    public final ObrelixFragment fragment;

    public ZoomOutClickListener(ObrelixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            fragment.keyboardView.narrowKeys();
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
    }
}
