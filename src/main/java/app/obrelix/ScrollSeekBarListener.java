/*
 * Scrolls keyScroll horizontally by the seek bar's progress, read as a percentage of the
 * scrollable width.
 */
package app.obrelix;

import android.widget.SeekBar;

public final class ScrollSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ObrelixFragment fragment;

    public ScrollSeekBarListener(ObrelixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            fragment.scrollRange = fragment.keyScroll.getChildAt(0).getWidth() - fragment.keyScroll.getWidth();
            // Example: a 3000 px child in a 1000 px view gives scrollRange 2000, and progress 25
            // scrolls to 25*2000/100 = 500 px.
            fragment.keyScroll.setScrollX(progress * fragment.scrollRange / 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
