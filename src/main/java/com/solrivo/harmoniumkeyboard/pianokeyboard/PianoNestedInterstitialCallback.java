/*
 * Subclass of d_2 held by a nested piano load handler. b() reaches the activity through
 * parent.owner and nulls its adxInterstitial instance field; nothing further is called, and d() is
 * not overridden.
 */
package com.solrivo.harmoniumkeyboard.pianokeyboard;

import androidx.activity.result.d_2;

public final class PianoNestedInterstitialCallback extends d_2 {
    public final Piano_Keyboard_Activity.InterstitialLoadHandler.NestedInterstitialLoadHandler parent;

    public PianoNestedInterstitialCallback(Piano_Keyboard_Activity.InterstitialLoadHandler.NestedInterstitialLoadHandler parent) {
        this.parent = parent;
    }

    @Override
    public final void b() {
        parent.owner.activity.adxInterstitial = null;
    }
}
