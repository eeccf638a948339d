package com.solrivo.harmoniumkeyboard.activity;

/**
 * The load callback of the main menu's first interstitial unit (the anonymous class in
 * Activity_Obrelix_Main.onResume); AdDismissCallback reaches the menu through it.
 */
public abstract class AdCallbackHolder extends f3.d_2 {
    public final Activity_Obrelix_Main mainActivity;

    public AdCallbackHolder(Activity_Obrelix_Main mainActivity) {
        this.mainActivity = mainActivity;
    }
}
