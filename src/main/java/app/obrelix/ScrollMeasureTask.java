/*
 * Runs once the fragment's views are ready: it rebinds them through ObrelixFragment.bindViews,
 * stores in scrollRange how far keyScroll can scroll horizontally, and logs the values.
 */
package app.obrelix;

import android.util.Log;

public final class ScrollMeasureTask implements Runnable {
    public final ObrelixFragment.ViewReadyTask task;

    public ScrollMeasureTask(ObrelixFragment.ViewReadyTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            ObrelixFragment.bindViews(this.task.fragment);
            // Content width minus viewport width, for example 2400 - 1080 = 1320 px; keyScroll
            // needs a child at index 0.
            this.task.fragment.scrollRange = this.task.fragment.keyScroll.getChildAt(0).getWidth() - this.task.fragment.keyScroll.getWidth();
            Log.d("ObrelixActivity", "scrollX: " + this.task.fragment.keyScroll.getScrollX() + " max :- " + this.task.fragment.keyScroll.getWidth() + " - " + this.task.fragment.keyScroll.getChildAt(0).getWidth());
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
    }
}
