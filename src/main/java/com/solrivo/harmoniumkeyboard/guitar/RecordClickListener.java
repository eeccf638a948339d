package com.solrivo.harmoniumkeyboard.guitar;

import android.os.Build;
import android.view.View;

import com.solrivo.harmoniumkeyboard.R;

/**
 * The record button of the guitar screen. The first click records the microphone into
 * Guitar_<millis>.mp3 (through the media store from API 29, as a file in Music/Guitar Music
 * before) and starts the clock; the next click stops both.
 */
public final class RecordClickListener implements View.OnClickListener {
    public final Guitar_Activity activity;
    public boolean recording;

    public RecordClickListener(Guitar_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (!recording) {
                // -1, as the first tick of the clock raises it to 0.
                activity.elapsedSeconds = -1;
                activity.elapsedMinutes = 0;
                activity.elapsedHours = 0;
                activity.recordingFileName = "Guitar_" + System.currentTimeMillis() + ".mp3";
                if (Build.VERSION.SDK_INT >= 29) {
                    activity.startRecordingToMediaStore();
                } else {
                    Guitar_Activity.startRecording(activity);
                }
                activity.startRecordingTimer();
                activity.recordButton.setImageResource(R.mipmap.ic_record1);
                recording = true;
            } else {
                activity.stopRecording();
                activity.recordingTimer.cancel();
                activity.elapsedSeconds = -1;
                activity.elapsedMinutes = 0;
                activity.elapsedHours = 0;
                activity.timerText.setText("00:00:00");
                activity.recordButton.setImageResource(R.mipmap.ic_record);
                recording = false;
            }
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
    }
}
