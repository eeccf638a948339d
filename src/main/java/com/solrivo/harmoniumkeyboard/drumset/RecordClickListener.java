package com.solrivo.harmoniumkeyboard.drumset;

import android.view.View;

import com.solrivo.harmoniumkeyboard.R;

/**
 * The record button of the drum set. The first click records the microphone through the media
 * store into DrumPad_<millis>.mp3 and starts the clock; the next click stops both.
 */
public final class RecordClickListener implements View.OnClickListener {
    public final DrumSetActivity activity;
    public boolean recording;

    public RecordClickListener(DrumSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (!recording) {
                // -1, as the first tick of the clock raises it to 0.
                activity.seconds = -1;
                activity.minutes = 0;
                activity.hours = 0;
                activity.fileName = "DrumPad_" + System.currentTimeMillis() + ".mp3";
                activity.startRecording();
                activity.startTimer();
                activity.recordView.setImageResource(R.mipmap.ic_record1);
                recording = true;
            } else {
                recording = false;
                activity.timer.cancel();
                activity.seconds = -1;
                activity.minutes = 0;
                activity.hours = 0;
                activity.timerText.setText("00:00:00");
                activity.recordView.setImageResource(R.mipmap.ic_record);
                // Last, so that the clock and icon are reset even when no recorder was started.
                activity.recorder.stop();
                activity.recorder.release();
                activity.recorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
