package app.songplayer;

import ads.AdError;
import ads.AdListener;

/**
 * Ignores ad events, so attaching it makes an ad trigger no further work.
 */
public final class NoOpAdListener extends AdListener {
    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdLoaded(AdError adError) {
    }
}
