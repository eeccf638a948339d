package app.obrelix;

import android.view.View;

public final class ActionClickListener2 implements View.OnClickListener {
    public final ObrelixFragment activity;

    public ActionClickListener2(ObrelixFragment fragment) {
        this.activity = fragment;
    }

    /**
     * Any Throwable from openSongList is logged, not propagated.
     */
    @Override
    public final void onClick(View view) {
        try {
            ObrelixFragment.openSongList(this.activity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
