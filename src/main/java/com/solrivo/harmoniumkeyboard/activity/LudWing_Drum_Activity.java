package com.solrivo.harmoniumkeyboard.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.solrivo.harmoniumkeyboard.Drums.Drum;
import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.recording.Recording_Fragment_Activity_Activity;

/**
 * LudWing drum kit: Drum pads that play a drum sample from res/raw when touched (pads with a
 * second sample play it in their lower part), and a record toggle that records the microphone
 * into Activity_Obrelix_Main.ludWingDirectory.
 */
public class LudWing_Drum_Activity extends AppCompatActivity {
    public ImageView recordView;
    public TextView timerText;
    public SoundPool soundPool;
    public DrumTouchListener drumTouchListener = new DrumTouchListener();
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
        setContentView(R.layout.activity_ludwing_drum);
        setRequestedOrientation(0);
        getWindow().setFlags(1024, 1024);
        soundPool = new SoundPool(2, 3, 0);
        recordView = findViewById(R.id.record);
        timerText = findViewById(R.id.text);

        setUpDrum(R.id.crash, R.raw.crash1, 0);
        setUpDrum(R.id.hihat, R.raw.hihat_open, R.raw.tambourine);
        setUpDrum(R.id.ride, R.raw.ride, R.raw.bell);
        setUpDrum(R.id.tom1, R.raw.tom1, 0);
        setUpDrum(R.id.tom2, R.raw.tom2, 0);
        setUpDrum(R.id.tom3, R.raw.tom3, 0);
        setUpDrum(R.id.snare, R.raw.snare, R.raw.block);
        setUpDrum(R.id.bass, R.raw.bass, 0);

        recordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isRecording) {
                    fileName = "LudWing_" + System.currentTimeMillis() + ".mp3";
                    startRecording();
                    startTimer();
                    recordView.setImageResource(R.drawable.screen_record_on);
                    isRecording = true;
                } else {
                    stopRecording();
                    recordView.setImageResource(R.drawable.screen_record_off);
                    new AlertDialog.Builder(LudWing_Drum_Activity.this)
                            .setMessage("Recording saved")
                            .setPositiveButton("OK", new LudWingDrumDismissListener())
                            .show();
                }
            }
        });

        // Opens the recordings tabs; this screen stays below them.
        findViewById(R.id.list_files).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Recording_Fragment_Activity_Activity.class));
            }
        });
    }

    // Loads a pad's sample, and the sample of its lower part when activeRes is not 0
    public void setUpDrum(int viewId, int idleRes, int activeRes) {
        Drum drum = findViewById(viewId);
        drum.idleIndex = soundPool.load(this, idleRes, 1);
        if (activeRes != 0) {
            drum.activeIndex = soundPool.load(this, activeRes, 1);
        }
        drum.setOnTouchListener(drumTouchListener);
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

    // Records microphone audio into a new MediaStore audio entry in ludWingDirectory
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
            audioDetails.put(MediaStore.Audio.Media.RELATIVE_PATH, Activity_Obrelix_Main.ludWingDirectory);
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

    /**
     * Plays the sample that Drum.resolveIndex picks for the touch's height, and shows the pad's
     * pressed ("on") drawable over its background until the finger lifts.
     */
    public final class DrumTouchListener implements View.OnTouchListener {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View view, MotionEvent event) {
            Drum drum = (Drum) view;
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                drum.updateBounds();
                // resolveIndex measures y from the pad's top, so the touch's y within the pad is
                // moved to the same frame.
                soundPool.play(drum.resolveIndex((int) event.getY() + drum.top), 1.0F, 1.0F, 0, 0, 1.0F);
                drum.setImageResource(drum.onResId);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                drum.setImageDrawable(null);
            }
            return true;
        }
    }
}
