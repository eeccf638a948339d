package com.solrivo.harmoniumkeyboard.activity;

import androidx.activity.result.d_2;

/**
 * Clears the main activity's own interstitialAdx field, not the static shared one, then launches
 * the selected activity, whether the ad was dismissed or failed to show.
 */
public final class NestedAdDismissCallback extends d_2 {
    public final NestedAdCallbackHolder callback;

    public NestedAdDismissCallback(final NestedAdCallbackHolder callback) {
        this.callback = callback;
    }

    @Override
    public final void b() {
        Activity_Obrelix_Main mainActivity = this.callback.holder.mainActivity;
        mainActivity.interstitialAdx = null;
        mainActivity.startSelectedActivity();
    }

    @Override
    public final void d() {
        b();
    }
}
