package com.solrivo.harmoniumkeyboard.InstrumentRecording;

public final class OuterAdDismissCallback extends androidx.activity.result.d_2 {

    public final OuterAdCallback callback;

    public OuterAdDismissCallback(OuterAdCallback callback){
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
