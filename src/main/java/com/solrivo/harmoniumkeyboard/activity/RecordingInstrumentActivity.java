package com.solrivo.harmoniumkeyboard.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.recording.Recording_Fragment_Activity_Activity;

/**
 * What the electric drum, LudWing drum, Roll Up drum and flute screens share: a full-screen
 * landscape layout with a sound pool, a record toggle that records the microphone into the media
 * store while an hh:mm:ss clock counts, the recordings tabs (onListFilesClicked, which each screen
 * wires to its recordings button) and back to the main menu. A screen gives its layout, the prefix
 * of its recordings' file names, their folder and what tells the user one is saved.
 */
public abstract class RecordingInstrumentActivity extends AppCompatActivity {
    public final int layoutId;
    public final String filePrefix;
    public ImageView recordView;
    public TextView timerText;
    public SoundPool soundPool;
    public String fileName;
    public CountDownTimer timer;
    public int seconds = -1, minutes = 0, hours = 0;
    public MediaRecorder recorder;
    public ParcelFileDescriptor recordFile;
    public boolean isRecording;

    public RecordingInstrumentActivity(int layoutId, String filePrefix) {
        this.layoutId = layoutId;
        this.filePrefix = filePrefix;
    }

    // The folder (media store RELATIVE_PATH) of this screen's recordings, an
    // Activity_Obrelix_Main static that the main menu sets, so it is read when recording starts
    public abstract String folder();

    // Tells the user that the recording just stopped is saved
    public abstract void showSaved();

    @Override
    public void onBackPressed() {
        // Opens the main screen and finishes this one, as the other instrument screens do.
        if (isRecording) {
            stopRecording();
        }
        Intent intent = new Intent(getApplicationContext(), Activity_Obrelix_Main.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        recordView = findViewById(R.id.record);
        timerText = findViewById(R.id.text);

        recordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isRecording) {
                    fileName = filePrefix + System.currentTimeMillis() + ".mp3";
                    startRecording();
                    startTimer();
                    recordView.setImageResource(R.drawable.screen_record_on);
                    isRecording = true;
                } else {
                    stopRecording();
                    recordView.setImageResource(R.drawable.screen_record_off);
                    showSaved();
                }
            }
        });
    }

    // Opens the recordings tabs; this screen stays below them.
    public void onListFilesClicked(View view) {
        startActivity(new Intent(this, Recording_Fragment_Activity_Activity.class));
    }

    // The drums' showSaved: a "Recording saved" dialog whose OK button runs okListener
    public void showSavedDialog(DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage("Recording saved")
                .setPositiveButton("OK", okListener)
                .show();
    }

    // Counts elapsed time up once per second and shows it as hh:mm:ss
    public void startTimer() {
        timer = new CountDownTimer(Long.MAX_VALUE, 1000) {

            public void onTick(long millisUntilFinished) {
                ++seconds;
                if (seconds == 60) {
                    minutes++;
                    seconds = 0;
                }
                if (minutes == 60) {
                    hours++;
                    minutes = 0;
                }
                timerText.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
            }

            public void onFinish() {

            }
        };
        timer.start();
    }

    // Records microphone audio into a new MediaStore audio entry in folder()
    public void startRecording() {
        try {
            ContentResolver resolver = getApplicationContext().getContentResolver();
            Uri audioCollection;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                audioCollection = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            } else {
                audioCollection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            ContentValues audioDetails = new ContentValues();
            audioDetails.put(MediaStore.Audio.Media.DISPLAY_NAME, fileName);
            audioDetails.put(MediaStore.Audio.Media.RELATIVE_PATH, folder());
            Uri uri = resolver.insert(audioCollection, audioDetails);

            recordFile = getContentResolver().openFileDescriptor(uri, "w");
            if (recordFile != null) {
                recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setOutputFile(recordFile.getFileDescriptor());
                recorder.prepare();
                recorder.start();
                Toast.makeText(getApplicationContext(), "Recording Started", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Stops the clock and the recorder and closes the media store file
    public void stopRecording() {
        isRecording = false;
        timer.cancel();
        seconds = -1;
        minutes = 0;
        hours = 0;
        timerText.setText("00:00:00");
        try {
            recorder.stop();
            recorder.release();
            recordFile.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        recorder = null;
    }
}
