package com.solrivo.harmoniumkeyboard.Drums;

import androidx.activity.result.d_2;

import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;

public final class InterstitialDismissCallback extends d_2 {

        @Override
        public void d() {
        // Called when fullscreen content failed to show.
            Activity_Obrelix_Main.mInterstitialAd = null;
        }

        @Override
        public void b() {
            // Dropped on dismissal so showInterstitial will not reuse a used ad.
            SongPickerActivity.interstitialAd = null;
        }


}
