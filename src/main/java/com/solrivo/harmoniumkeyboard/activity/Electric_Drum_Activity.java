package com.solrivo.harmoniumkeyboard.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.obrelix.listeners.DrumPad1ClickListener;
import app.obrelix.listeners.DrumPad2ClickListener;
import app.obrelix.listeners.ListFilesClickListener;
import app.obrelix.listeners.VolumeSeekBarListener;
import app.obrelix.listeners.VolumeToggleListener;

import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.recording.Recording_Fragment_Activity_Activity;

/**
 * Electric drum: seven pads that each play a drum sample from res/raw, a music-stream volume bar
 * that the ON/OFF button shows and hides, and a record toggle that records the microphone into
 * Activity_Obrelix_Main.electricDrumDirectory.
 */
public class Electric_Drum_Activity extends AppCompatActivity {
    public ImageView drumPad1, drumPad2, drumPad3, drumPad4, drumPad5, drumPad6, drumPad7, recordView;
    public AudioManager audioManager;
    /** 1 while the volume bar is shown (ON), 0 while it is hidden (OFF). */
    public int volumeState = 1;
    public ImageView volumeButton;
    public TextView volumeText, timerText;
    public View volumeLayout;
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
        setContentView(R.layout.activity_electric_drum);
        setRequestedOrientation(0);
        getWindow().setFlags(1024, 1024);
        soundPool = new SoundPool(2, 3, 0);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        drumPad1 = findViewById(R.id.drum_pad1);
        drumPad2 = findViewById(R.id.drum_pad2);
        drumPad3 = findViewById(R.id.drum_pad3);
        drumPad4 = findViewById(R.id.drum_pad4);
        drumPad5 = findViewById(R.id.drum_pad5);
        drumPad6 = findViewById(R.id.drum_pad6);
        drumPad7 = findViewById(R.id.drum_pad7);
        recordView = findViewById(R.id.record);
        timerText = findViewById(R.id.text);
        volumeButton = findViewById(R.id.volume_button);
        volumeText = findViewById(R.id.volume_text);
        volumeLayout = findViewById(R.id.volume_layout);

        // Pads 1 and 2 also mark themselves as the chosen pad after playing.
        drumPad1.setOnClickListener(new PadClickListener(soundPool.load(this, R.raw.crash1, 1), new DrumPad1ClickListener(this)));
        drumPad2.setOnClickListener(new PadClickListener(soundPool.load(this, R.raw.hihat_open, 1), new DrumPad2ClickListener(this)));
        drumPad3.setOnClickListener(new PadClickListener(soundPool.load(this, R.raw.snare, 1), null));
        drumPad4.setOnClickListener(new PadClickListener(soundPool.load(this, R.raw.tom1, 1), null));
        drumPad5.setOnClickListener(new PadClickListener(soundPool.load(this, R.raw.tom2, 1), null));
        drumPad6.setOnClickListener(new PadClickListener(soundPool.load(this, R.raw.bass, 1), null));
        drumPad7.setOnClickListener(new PadClickListener(soundPool.load(this, R.raw.ride, 1), null));

        SeekBar volumeSeekBar = findViewById(R.id.volume_seekbar);
        volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
        volumeButton.setOnClickListener(new VolumeToggleListener(this));
        findViewById(R.id.list_files).setOnClickListener(new ListFilesClickListener(this));

        recordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isRecording) {
                    fileName = "Electric_Drum_" + System.currentTimeMillis() + ".mp3";
                    startRecording();
                    startTimer();
                    recordView.setImageResource(R.drawable.screen_record_on);
                    isRecording = true;
                } else {
                    stopRecording();
                    recordView.setImageResource(R.drawable.screen_record_off);
                    new AlertDialog.Builder(Electric_Drum_Activity.this)
                            .setMessage("Recording saved")
                            .setPositiveButton("OK", new ElectricDrumDismissListener())
                            .show();
                }
            }
        });
    }

    // Opens the recordings tabs; this screen stays below them.
    public void onListFilesClicked(View view) {
        startActivity(new Intent(this, Recording_Fragment_Activity_Activity.class));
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

    // Records microphone audio into a new MediaStore audio entry in electricDrumDirectory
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
            audioDetails.put(MediaStore.Audio.Media.RELATIVE_PATH, Activity_Obrelix_Main.electricDrumDirectory);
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

    /** Plays one pad's sample, then runs the pad's own click listener, if any. */
    public final class PadClickListener implements View.OnClickListener {
        public final int sound;
        public final View.OnClickListener markListener;

        public PadClickListener(int sound, View.OnClickListener markListener) {
            this.sound = sound;
            this.markListener = markListener;
        }

        @Override
        public void onClick(View view) {
            soundPool.play(sound, 1.0F, 1.0F, 0, 0, 1.0F);
            if (markListener != null) {
                markListener.onClick(view);
            }
        }
    }
}
