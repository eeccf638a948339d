/*
 * Listener whose c callback replaces the banner in the fragment's adContainer with a new f3.b_2
 * view using the adx_id_banner unit id and size e3.f_2.i. It shows a long toast first, then passes
 * the view an f3.a_2 built from f3.a_2.a_3 through b.
 */
package app.obrelix;

import android.widget.Toast;

import com.solrivo.harmoniumkeyboard.R;

// Falls back to the second banner when the first one fails to load
public final class AdFailedListener extends e3.c_2 {
    public final ObrelixFragment fragment;

    public AdFailedListener(ObrelixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void c(e3.j_2 loadAdError) {
        Toast.makeText(fragment.getContext(), "Admob Failed1", Toast.LENGTH_LONG).show();
        // Storing the view in bannerAd replaces any earlier one, and clearing the container leaves
        // only this view in it.
        fragment.bannerAd = new f3.b_2(fragment.getContext());
        fragment.bannerAd.setAdUnitId(fragment.getString(R.string.adx_id_banner));
        fragment.adContainer.removeAllViews();
        fragment.adContainer.addView(fragment.bannerAd);
        fragment.bannerAd.setAdSize(e3.f_2.i);
        f3.a_2 adRequest = new f3.a_2(new f3.a_2.a_3());
        fragment.bannerAd.b(adRequest);
        // EmptyAdListener's callbacks are empty, so nothing follows if this view's own c fires.
        fragment.bannerAd.setAdListener(new EmptyAdListener());
    }
}
