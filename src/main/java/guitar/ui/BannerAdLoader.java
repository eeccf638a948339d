package guitar.ui;

import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.guitar.Guitar_Activity;

import ads.AdError;
import ads.AdListener;
import ads.AdSize;
import adx.AdLoaderHelper;
import adx.AdxRequest;

/**
 * When the first load completes, this puts a new banner view into the activity's container and
 * requests a banner for it.
 */
public final class BannerAdLoader extends AdListener {
    public final Guitar_Activity activity;

    @Override
    public final void onAdLoaded(AdError adError) {
        this.activity.adLoader = new AdLoaderHelper(this.activity);
        this.activity.adLoader.setAdUnitId(this.activity.getString(R.string.adx_id_banner));
        // Clearing first stops repeated callbacks from stacking banner views.
        this.activity.adContainer.removeAllViews();
        this.activity.adContainer.addView(this.activity.adLoader);
        AdSize adSize = this.activity.getAdSize();
        // The size is set before loadAd is called.
        this.activity.adLoader.setAdSize(adSize);
        this.activity.adLoader.loadAd(new AdxRequest(new AdxRequest.Builder()));
        // Both callbacks are empty, so this banner's events have no effect here.
        this.activity.adLoader.setAdListener(new AdListener() {
            @Override
            public final void onAdClosed() {
            }

            @Override
            public final void onAdLoaded(AdError adError) {
            }
        });
    }

    public BannerAdLoader(Guitar_Activity activity) {
        this.activity = activity;
    }
}
