/*
 * Holds a LoadTrack whose spareAd the c override replaces: a new f3.b_2 built on the track gets
 * the banner id string and getAdSize, then b is called with a fresh f3.a_2, then a NoOpAdListener
 * is set.
 */
package app.loadtrack;

import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.pianokeyboard.tracks.LoadTrack;

import e3.j_2;

public final class BannerAdListener extends e3.c_2 {
    public final LoadTrack track;

    public BannerAdListener(LoadTrack loadTrack) {
        super();
        this.track = loadTrack;
    }

    @Override
    public final void c(j_2 error) {
        this.track.spareAd = new f3.b_2(this.track);
        this.track.spareAd.setAdUnitId(this.track.getString(R.string.adx_id_banner));
        // The container is emptied first so the new view becomes its only child.
        this.track.adContainer.removeAllViews();
        this.track.adContainer.addView(this.track.spareAd);
        e3.f_2 adSize = this.track.getAdSize();
        this.track.spareAd.setAdSize(adSize);
        f3.a_2 adxRequest = new f3.a_2(new f3.a_2.a_3());
        this.track.spareAd.b(adxRequest);
        this.track.spareAd.setAdListener(new NoOpAdListener());
    }
}
