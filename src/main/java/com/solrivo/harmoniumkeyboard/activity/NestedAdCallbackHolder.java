package com.solrivo.harmoniumkeyboard.activity;

/**
 * The load callback of the second interstitial unit, made inside the first unit's callback
 * (holder); NestedAdDismissCallback reaches the menu through it.
 */
public abstract class NestedAdCallbackHolder extends f3.d_2 {
    public final AdCallbackHolder holder;

    public NestedAdCallbackHolder(AdCallbackHolder holder) {
        this.holder = holder;
    }
}
