package com.solrivo.harmoniumkeyboard.activity;

import android.view.View;

public final class ImmersiveUiListener implements View.OnSystemUiVisibilityChangeListener {
    public final View view;

    public ImmersiveUiListener(final View view) {
        this.view = view;
    }

    // Re-applies immersive mode whenever the status bar becomes visible again
    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // 5894 (0x1706) restores sticky immersive mode with the
        // fullscreen, hidden-navigation and stable-layout flags.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            this.view.setSystemUiVisibility(5894);
        }
    }
}
