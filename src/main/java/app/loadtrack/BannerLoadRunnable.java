/*
 * Holds one LoadTrack and, each time run is called, passes that same track to the static
 * LoadTrack.loadBanner, so posting it twice loads the banner twice.
 */
package app.loadtrack;

import com.solrivo.harmoniumkeyboard.pianokeyboard.tracks.LoadTrack;

/**
 * Wraps LoadTrack.loadBanner so that no failure leaves run.
 */
public final class BannerLoadRunnable implements Runnable {
    public final LoadTrack track;

    public BannerLoadRunnable(LoadTrack loadTrack) {
        this.track = loadTrack;
    }

    @Override
    public final void run() {
        try {
          LoadTrack.loadBanner(this.track);
        } catch (OutOfMemoryError | RuntimeException e) {
          // The error is printed and dropped, so the thread that posted this keeps running even
          // after an OutOfMemoryError.
          e.printStackTrace();
        } catch (Exception e) {
          e.printStackTrace();
        }
    }
}
