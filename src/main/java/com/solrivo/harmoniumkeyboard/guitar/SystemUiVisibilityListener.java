package com.solrivo.harmoniumkeyboard.guitar;

import android.view.View;

/**
 * Bit 4 is SYSTEM_UI_FLAG_FULLSCREEN, so a visibility value with that bit clear means the status
 * bar is showing again.
 */
public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final View decorView;

    public SystemUiVisibilityListener(View decorView) {
        this.decorView = decorView;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // Re-enter immersive mode once the system bars become visible again
        if ((visibility & 4) == 0) {
            this.decorView.setSystemUiVisibility(5894);
        }
    }
}
