package com.solrivo.harmoniumkeyboard.InstrumentRecording;

public final class OuterAdDismissCallback extends androidx.activity.result.d_2 {

    public final TablaRecordsFragment.AdxEventHandler callback;

    public OuterAdDismissCallback(TablaRecordsFragment.AdxEventHandler callback){
        this.callback = callback;
    }

    @Override
    public void b() {
        // Clears the fragment's secondaryAd reference first, so it is already null when
        // startPlayback runs.
        TablaRecordsFragment fragment = callback.parent.fragment;
        fragment.secondaryAd = null;
        fragment.startPlayback();
    }
}
