/*
 * Toggles recording from the record button, stopping keyboard playback first on every click. While
 * recording, it opens the save dialog, returns the button, label and timer to their idle look,
 * cancels tickTimer, stops the recorder and scans the file. Otherwise it starts keyboard recording
 * and the timer, prepares the output file and starts tickTimer. Any Throwable is printed and
 * swallowed.
 */
package app.obrelix;

import android.content.ActivityNotFoundException;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class RecordToggleClickListener implements View.OnClickListener {
    public final ObrelixFragment fragment;

    public RecordToggleClickListener(ObrelixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            ObrelixFragment.getKeyboardView(fragment).stopPlayback();
            // The keyboard's isRecording alone picks the branch; the button background only
            // mirrors it.
            if (ObrelixFragment.getKeyboardView(fragment).isRecording()) {
                // The save dialog receives the notes, isPlaying as autoPlay and
                // getSelectedSongResId as soundId, in the order SaveRecordingDialogListener
                // expects.
                ObrelixFragment.showSaveDialog(fragment, ObrelixFragment.getKeyboardView(fragment).getSaveRecording(), ObrelixFragment.isPlaying(fragment), ObrelixFragment.getSelectedSongResId(fragment));
                ((Button) view).setBackgroundResource(R.mipmap.ic_record);
                fragment.recordingText.setTextColor(Color.parseColor("#ffffff"));
                ObrelixFragment.getTimer(fragment).setTextColor(Color.parseColor("#ffffff"));
                ObrelixFragment.getTimer(fragment).setText("00:00");
                if (ObrelixFragment.getTimer(fragment) != null) {
                    ObrelixFragment.getTimer(fragment).setVisibility(View.VISIBLE);
                    ObrelixFragment.getTimer(fragment).stop();
                }

                // This cancel pairs with startTickTimer in the start branch.
                fragment.tickTimer.cancel();

                // API level 24 or lower runs finishRecording here, matching the startRecording
                // call that runs only at those levels; above 24 only a toast is shown.
                if (Build.VERSION.SDK_INT <= 24) {
                    fragment.finishRecording();
                } else {
                    Toast.makeText(fragment.getContext(), "Recording saved successfully",
                            Toast.LENGTH_SHORT).show();
                }
                try {
                    // An IllegalStateException from stop is only logged, so the media scan below
                    // still runs. The recorder is released whether or not stop succeeds.
                    if (fragment.recorder != null) {
                        try {
                            fragment.recorder.stop();
                        } finally {
                            fragment.recorder.release();
                            fragment.recorder = null;
                        }
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                // recordingFile is set in the start branch. The scan adds it to the media store,
                // and the toast appears only when a path exists.
                if (fragment.recordingFile != null) {
                    MediaScannerConnection.scanFile(fragment.getContext(), new String[]{
                            fragment.recordingFile.toString()}, null, null);

                    Toast.makeText(fragment.getContext(),
                            "Recording saved", Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                ObrelixFragment.getKeyboardView(fragment).startRecording();

                ((Button) view).setBackgroundResource(R.mipmap.ic_record1);
                fragment.recordingText.setTextColor(Color.parseColor("#41A483"));
                if (ObrelixFragment.getTimer(fragment) != null) {
                    // Using the current elapsed real time as base makes the timer count from the
                    // moment recording starts.
                    ObrelixFragment.getTimer(fragment).setBase(SystemClock
                            .elapsedRealtime());
                    ObrelixFragment.getTimer(fragment).setTextColor(Color.parseColor("#EF712E"));
                    ObrelixFragment.getTimer(fragment).setVisibility(View.VISIBLE);
                    ObrelixFragment.getTimer(fragment).start();
                }

                if (Build.VERSION.SDK_INT <= 24) {
                    ObrelixFragment.startRecording(fragment);
                }
                try {
                    File root = new File(Activity_Obrelix_Main.obrelixDirectory);
                    // mkdir creates only the last path level, so the parent of obrelixDirectory
                    // must already exist.
                    if (!root.exists()) {
                        root.mkdir();
                    }
                    // MMddHHmmss gives ten digits without a year, so two takes started in the same
                    // second, or at the same month, day and time in different years, get the same
                    // name.
                    String timeStamp = new SimpleDateFormat(
                            "MMddHHmmss").format(new Date());
                    fragment.recordingName = "Harmomium_" + timeStamp + ".mp3";
                    fragment.recordingFile = new File(root, fragment.recordingName);
                    fragment.startRecordingToMediaStore();
                    ObrelixFragment.onTimerTick(fragment);
                    fragment.startTickTimer();
                } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                    // Only the listed errors stop here; any other Throwable reaches the outer
                    // catch, which also just prints it.
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
