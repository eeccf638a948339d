package com.solrivo.harmoniumkeyboard.drumset;

import com.solrivo.harmoniumkeyboard.AppOpenManager;

/**
 * Runs as the drum set screen is left by back: the AppOpenManager fields are reset, as on every
 * other path that leaves an instrument screen.
 */
public final class BackPressAction {
    public static void perform() {
        AppOpenManager.isShowingAd = false;
        AppOpenManager.appOpenAd = null;
    }
}
