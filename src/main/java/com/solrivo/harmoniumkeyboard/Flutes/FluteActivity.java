package com.solrivo.harmoniumkeyboard.Flutes;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;
import com.solrivo.harmoniumkeyboard.recording.Recording_Fragment_Activity_Activity;

import playback.PlaybackState;

/**
 * Flute: a row of eight note buttons (Sa to upper Sa) that each play a flute note from res/raw,
 * and a record toggle that records the microphone into Activity_Obrelix_Main.flutesDirectory.
 */
public class FluteActivity extends AppCompatActivity {
    public ImageView recordView;
    public TextView timerText;
    public SoundPool soundPool;
    public String fileName;
    public CountDownTimer timer;
    public int seconds = -1, minutes = 0, hours = 0;
    public MediaRecorder recorder;
    public ParcelFileDescriptor recordFile;
    public boolean isRecording;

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
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flute);
        setRequestedOrientation(0);
        getWindow().setFlags(1024, 1024);
        soundPool = new SoundPool(2, 3, 0);
        recordView = findViewById(R.id.record);
        timerText = findViewById(R.id.text);

        int[] noteViews = {R.id.flute_note1, R.id.flute_note2, R.id.flute_note3, R.id.flute_note4,
                R.id.flute_note5, R.id.flute_note6, R.id.flute_note7, R.id.flute_note8};
        int[] noteSounds = {R.raw.flute_c5, R.raw.flute_d5, R.raw.flute_e5, R.raw.flute_f5,
                R.raw.flute_g5, R.raw.flute_a5, R.raw.flute_b5, R.raw.flute_c6};
        for (int i = 0; i < noteViews.length; i++) {
            final int sound = soundPool.load(this, noteSounds[i], 1);
            findViewById(noteViews[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    soundPool.play(sound, 1.0F, 1.0F, 0, 0, 1.0F);
                }
            });
        }

        recordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isRecording) {
                    fileName = "Flute_" + System.currentTimeMillis() + ".mp3";
                    startRecording();
                    startTimer();
                    recordView.setImageResource(R.drawable.screen_record_on);
                    isRecording = true;
                } else {
                    stopRecording();
                    recordView.setImageResource(R.drawable.screen_record_off);
                    Toast.makeText(getApplicationContext(), "Recording saved", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The recordings screen is marked as opened from the flute (instrument 5), which its back
        // returns to, as the guitar does with 8.
        findViewById(R.id.list_files).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlaybackState.sourceMode = 1;
                PlaybackState.selectedInstrument = 5;
                startActivity(new Intent(getApplicationContext(), Recording_Fragment_Activity_Activity.class));
            }
        });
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

    // Records microphone audio into a new MediaStore audio entry in flutesDirectory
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
            audioDetails.put(MediaStore.Audio.Media.RELATIVE_PATH, Activity_Obrelix_Main.flutesDirectory);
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
