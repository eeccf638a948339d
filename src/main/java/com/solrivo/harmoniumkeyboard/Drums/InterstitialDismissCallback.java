package com.solrivo.harmoniumkeyboard.Drums;

import androidx.activity.result.d_2;

public final class InterstitialDismissCallback extends d_2 {

        @Override
        public void d() {
        // Called when fullscreen content failed to show; dropped so showInterstitial falls back
        // to the adx ad.
            SongPickerActivity.interstitialAd = null;
        }

        @Override
        public void b() {
            // Dropped on dismissal so showInterstitial will not reuse a used ad.
            SongPickerActivity.interstitialAd = null;
        }


}
