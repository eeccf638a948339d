/*
 * Builds a fresh e3.g_2 banner on the fragment's adContainer and gives it an e3.e_2 request
 * through a. It attaches AdFailedListener so that listener's c callback can swap in the f3.b_2
 * view.
 */
package app.obrelix;

import com.solrivo.harmoniumkeyboard.R;

public final class AdLoadRunnable implements Runnable {
    public final ObrelixFragment fragment;

    public AdLoadRunnable(ObrelixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Each run builds a new banner and stores it in adView, replacing any earlier one.
        fragment.adView = new e3.g_2(fragment.getContext());
        fragment.adView.setAdUnitId(fragment.getString(R.string.ad_id_banner));
        // Clearing first keeps only the newest view in the container when run is called again.
        fragment.adContainer.removeAllViews();
        fragment.adContainer.addView(fragment.adView);
        fragment.adView.setAdSize(e3.f_2.i);
        e3.e_2 adRequest = new e3.e_2(new e3.e_2.a_2());
        fragment.adView.a(adRequest);
        fragment.adView.setAdListener(new AdFailedListener(fragment));
    }
}
