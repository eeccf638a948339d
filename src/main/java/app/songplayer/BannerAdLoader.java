package app.songplayer;

import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.adapter.Song_Selection_Activity;

import ads.AdError;
import ads.AdListener;
import ads.AdSize;
import adx.AdLoaderHelper;
import adx.AdxRequest;

public final class BannerAdLoader extends AdListener {
    public final Song_Selection_Activity activity;

    // Puts a new banner view into the activity's ad container and loads it.
    @Override
    public final void onAdLoaded(AdError adError) {
        // Each call builds a new banner. Clearing the container first keeps only one banner on
        // screen.
        activity.adState = new AdLoaderHelper(activity);
        activity.adState.setAdUnitId(activity.getString(R.string.adx_id_banner));

        activity.adContainer.removeAllViews();
        activity.adContainer.addView(activity.adState);

        AdSize adSize = activity.getAdSize();
        activity.adState.setAdSize(adSize);

        AdxRequest.AdxRequestBuilder builder = new AdxRequest.AdxRequestBuilder();
        AdxRequest adRequest = new AdxRequest(builder);
        activity.adState.loadAd(adRequest);
        // The new banner gets a listener that ignores its events, so loading it does not run this
        // loader again.
        activity.adState.setAdListener(new NoOpAdListener());
    }

    public BannerAdLoader(Song_Selection_Activity activity) {
        this.activity = activity;
    }
}
