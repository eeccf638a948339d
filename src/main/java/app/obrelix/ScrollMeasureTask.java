package app.obrelix;

import android.util.Log;

public final class ScrollMeasureTask implements Runnable {
    public final ObrelixFragment.ViewReadyTask holder;

    public ScrollMeasureTask(ObrelixFragment.ViewReadyTask task) {
        this.holder = task;
    }

    @Override
    public final void run() {
        try {
            ObrelixFragment.bindViews(this.holder.fragment);
            // Maximum horizontal scroll is content width minus viewport width, e.g. 2400 - 1080 =
            // 1320 px. It is zero or negative when the keys fit.
            this.holder.fragment.scrollRange = this.holder.fragment.keyScroll.getChildAt(0).getWidth() - this.holder.fragment.keyScroll.getWidth();
            Log.d("ObrelixActivity", "scrollX: " + this.holder.fragment.keyScroll.getScrollX() + " max :- " + this.holder.fragment.keyScroll.getWidth() + " - " + this.holder.fragment.keyScroll.getChildAt(0).getWidth());
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
    }
}
