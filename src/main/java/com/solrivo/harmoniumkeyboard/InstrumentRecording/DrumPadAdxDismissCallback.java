/*
 * When the inherited hook b() runs, it reaches the fragment through callback.parent, clears its
 * secondaryAd field and then calls startPlayback, so the field is already null by then.
 */
package com.solrivo.harmoniumkeyboard.InstrumentRecording;

public final class DrumPadAdxDismissCallback extends androidx.activity.result.d_2 {

    public final DrumPadRecordingsFragment.AdxEventHandler callback;

    public DrumPadAdxDismissCallback(DrumPadRecordingsFragment.AdxEventHandler callback){
        this.callback = callback;
    }

    @Override
    public void b() {
        DrumPadRecordingsFragment fragment = callback.parent.fragment;
        fragment.secondaryAd = null;
        fragment.startPlayback();
    }
}
