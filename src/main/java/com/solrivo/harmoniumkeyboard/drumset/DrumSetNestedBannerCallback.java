/*
 * Subclass of d_2 held by a nested banner load handler. b() reaches the activity through
 * parent.owner, nulls its nestedAd instance field and then calls proceedAfterAd; d() is not
 * overridden.
 */
package com.solrivo.harmoniumkeyboard.drumset;

import androidx.activity.result.d_2;

public final class DrumSetNestedBannerCallback extends d_2 {
    public final DrumSetActivity.BannerLoadHandler.NestedBannerLoadHandler parent;

    public DrumSetNestedBannerCallback(DrumSetActivity.BannerLoadHandler.NestedBannerLoadHandler parent) {
        this.parent = parent;
    }

    @Override
    public final void b() {
        parent.owner.activity.nestedAd = null;
        parent.owner.activity.proceedAfterAd();
    }
}
