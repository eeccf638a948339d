/*
 * A landscape, fullscreen drum pad: onCreate loads fifteen SoundPool samples and binds each to a
 * pad view, so a tap plays its sample once at full volume. A lock button toggles lock task mode by
 * reading the system's current state on each click, and onKeyDown swallows keys while that mode is
 * on. startRecording writes microphone audio into a new MediaStore entry named by fileName, and
 * startTimer counts the elapsed time into timerText. Back, the ad callbacks and the music button
 * leave for another screen and finish this one. The inner handler classes give ad-load callbacks a
 * reference back to the activity.
 */
package com.solrivo.harmoniumkeyboard.drumset;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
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
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import core.audio.shared.BackPressCounter;

import seldavio.SeldaVio;

import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.InstrumentRecording.Records_Activity;
import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;

import java.io.File;

public class DrumSetActivity extends AppCompatActivity {
    /**
     * Fifteen pad views plus the record and lock buttons, all bound from the layout in onCreate.
     */
    public ImageView crashLeftView, hihatOpenView, crashRightView, rideLeftView, bellLeftView, tomLeftView, tomCenterView, tomRightView, bellRightView,
            rideRightView, blockView, bassLeftView, snareView, bassRightView, tambourineView, recordView, unlockView;
    /**
     * SoundPool sample IDs, -1 until onCreate assigns the IDs returned by load; each pad gets its
     * own ID even where two pads share one raw resource.
     */
    public int crashLeftSound=-1, rideRightSound=-1, blockSound=-1, bassLeftSound=-1, snareSound=-1, bassRightSound=-1, tambourineSound=-1,
            hihatOpenSound=-1, crashRightSound=-1 , rideLeftSound=-1, bellLeftSound=-1, tomLeftSound=-1, tomCenterSound=-1, tomRightSound=-1,
            bellRightSound=-1;
    public SoundPool soundPool;
    public static int instanceCount;
    /**
     * Display name of the MediaStore entry, and before Android Q also the file name joined to
     * drumPadDirectory; it has to be set before startRecording runs.
     */
    public String fileName;
    public TextView timerText, lockText;
    public CountDownTimer timer;
    /**
     * seconds starts at -1 so the first tick raises it to 0 and shows 00:00:00; startTimer does
     * not reset these, so a later timer continues from the last count.
     */
    public int seconds = -1, minutes = 0, hours = 0;
    /**
     * Created by startRecording; on a failed prepare or start it is released and set back to null
     * there.
     */
    public MediaRecorder recorder;
    /**
     * Stays null if SeldaVio.create throws in onCreate.
     */
    public SeldaVio songPlayer;
    public File outputFile;
    /**
     * The interstitials that DrumSetInterstitialCallback and DrumSetNestedInterstitialCallback
     * (and the Banner pair) clear when their ad closes. Nothing in this screen loads them.
     */
    public static o3.a_2 interstitialAd;
    public f3.c_2 nestedAd;

    // Where the ad callbacks go on once their ad closes: the main screen, as back goes.
    public void proceedAfterAd() {
        // The main screen is started before finish so this screen does not stay behind it on the
        // back stack.
        startActivity(new Intent(getApplicationContext(), Activity_Obrelix_Main.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default back handling never runs; the main
        // screen is opened explicitly instead, as in proceedAfterAd. The counter is raised after
        // finish, which only schedules the teardown and does not end this method.
        BackPressAction.perform();
        Intent intent =new Intent(getApplicationContext(), Activity_Obrelix_Main.class);
        startActivity(intent);
        finish();
        BackPressCounter.count++;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 0 is handled; its "song_uri" extra is passed
        // to songPlayer to load.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            songPlayer.loadSong(data.getStringExtra("song_uri"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drumset);

        // Orientation and fullscreen are applied after setContentView has inflated the layout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // At most 2 streams on the music stream type, with default quality (0). With every
        // play at priority 0, a third overlapping hit stops one that is already sounding.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        recordView = findViewById(R.id.record);
        timerText = findViewById(R.id.text);
        try {
            // A failure here is only logged, so the pads below are still bound and loaded.
            songPlayer = SeldaVio.create(DrumSetActivity.this, findViewById(R.id.song_player_controls));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        crashLeftView = findViewById(R.id.crash_left);
        hihatOpenView = findViewById(R.id.hihat_open);
        crashRightView = findViewById(R.id.crash_right);
        rideLeftView = findViewById(R.id.ride_left);
        bellLeftView = findViewById(R.id.bell_left);
        tomLeftView = findViewById(R.id.tom_left);
        tomCenterView = findViewById(R.id.tom_center);
        tomRightView = findViewById(R.id.tom_right);
        bellRightView = findViewById(R.id.bell_right);
        rideRightView = findViewById(R.id.ride_right);
        blockView = findViewById(R.id.block);
        bassLeftView = findViewById(R.id.bass_left);
        snareView = findViewById(R.id.snare);
        bassRightView = findViewById(R.id.bass_reght);
        tambourineView = findViewById(R.id.tambourine);

        // load returns an ID at once while decoding goes on in the background; priority 1 is the
        // value the platform documents for this argument. crash1, ride, bell and bass are each
        // loaded twice, once for the left pad and once for the right.
        crashLeftSound = soundPool.load(DrumSetActivity.this,R.raw.crash1,1);
        hihatOpenSound = soundPool.load(DrumSetActivity.this,R.raw.hihat_open,1);
        crashRightSound = soundPool.load(DrumSetActivity.this,R.raw.crash1,1);
        rideLeftSound = soundPool.load(DrumSetActivity.this,R.raw.ride,1);
        bellLeftSound = soundPool.load(DrumSetActivity.this,R.raw.bell,1);
        tomLeftSound = soundPool.load(DrumSetActivity.this,R.raw.tom1,1);
        tomCenterSound = soundPool.load(DrumSetActivity.this,R.raw.tom2,1);
        tomRightSound = soundPool.load(DrumSetActivity.this,R.raw.tom3,1);
        bellRightSound = soundPool.load(DrumSetActivity.this,R.raw.bell,1);
        rideRightSound = soundPool.load(DrumSetActivity.this,R.raw.ride,1);
        blockSound = soundPool.load(DrumSetActivity.this,R.raw.block,1);
        bassLeftSound = soundPool.load(DrumSetActivity.this,R.raw.bass,1);
        snareSound = soundPool.load(DrumSetActivity.this,R.raw.snare,1);
        bassRightSound = soundPool.load(DrumSetActivity.this,R.raw.bass,1);
        tambourineSound = soundPool.load(DrumSetActivity.this,R.raw.tambourine,1);

        // The listener is given this activity, through which it can reach startRecording,
        // startTimer and the shared fields.
        recordView.setOnClickListener(new RecordClickListener(DrumSetActivity.this));

        lockText = findViewById(R.id.lockunlock);
        unlockView = findViewById(R.id.unlock);
        // Toggles screen pinning (lock task mode) on and off
        unlockView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SuppressLint("NewApi")
            public void onClick(View view) {

                // The mode is read from the system on each click rather than kept in a field, so
                // the icon and label follow the real pinning state.
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);


                if (!activityManager.isInLockTaskMode()) {
                    startLockTask();
                    unlockView.setImageResource(R.mipmap.ic_lock);
                    lockText.setText("Lock");

                } else {

                    stopLockTask();
                    unlockView.setImageResource(R.mipmap.ic_unlock);
                    lockText.setText("Unlock");
                }

            }
        });


        // Same arguments on every pad: left and right volume 1.0, priority 0, loop 0 so the sample
        // plays once, and rate 1.0 for normal speed.
        crashLeftView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                soundPool.play(crashLeftSound,1.0F,1.0F,0,0,1.0F);
            }
        });


        hihatOpenView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                soundPool.play(hihatOpenSound,1.0F,1.0F, 0, 0, 1.0F);
            }
        });

        crashRightView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                soundPool.play(crashRightSound,1.0F,1.0F,0,0,1.0F);
            }
        });

        rideLeftView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                soundPool.play(rideLeftSound,1.0F,1.0F,0,0,1.0F);
            }
        });

        bellLeftView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                soundPool.play(bellLeftSound,1.0F,1.0F, 0,0,1.0F);
            }
        });

        tomLeftView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                soundPool.play(tomLeftSound,1.0F,1.0F,0,0,1.0F);
            }
        });

        tomCenterView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                soundPool.play(tomCenterSound,1.0F,1.0F,0,0,1.0F);
            }
        });

        tomRightView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                soundPool.play(tomRightSound,1.0F,1.0F,0,0,1.0F);
            }
        });

        bellRightView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                soundPool.play(bellRightSound,1.0F,1.0F,0,0,1.0F);
            }
        });

        rideRightView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                soundPool.play(rideRightSound,1.0F,1.0F,0,0,1.0F);
            }
        });

        blockView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                soundPool.play(blockSound,1.0F,1.0F,0,0,1.0F);
            }
        });

        bassLeftView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                soundPool.play(bassLeftSound,1.0F,1.0F,0,0,1.0F);
            }
        });

        snareView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                soundPool.play(snareSound,1.0F,1.0F,0,0,1.0F);
            }
        });

        bassRightView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                soundPool.play(bassRightSound,1.0F,1.0F,0,0,1.0F);
            }
        });

        tambourineView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                soundPool.play(tambourineSound,1.0F,1.0F,0,0,1.0F);
            }
        });

        // Opens the recordings list and finishes this screen; any failure starting it is only
        // logged.
        findViewById(R.id.drummusic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getApplicationContext(), Records_Activity.class);
                    startActivity(intent);
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        // Outside lock task mode keys get the default handling, which sends a short back press to
        // onBackPressed.
        if (!activityManager.isInLockTaskMode()) {

            return super.onKeyDown(keyCode, event);
        } else {

            // While pinned, the key is not passed on and false is returned, so a short back press
            // shows only this toast.
            Toast.makeText(this, "Press long back to unlock screen", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // A long press is passed to the default onKeyDown handling directly, so it skips the lock
        // check in onKeyDown.
        return super.onKeyDown(keyCode, event);

    }

    // Counts elapsed time up once per second and shows it as hh:mm:ss
    public void startTimer() {

        // A duration of Long.MAX_VALUE keeps the timer ticking every 1000 ms with no real end,
        // which is why onFinish is empty.
        timer = new CountDownTimer(Long.MAX_VALUE, 1000) {

            public void onTick(long millisUntilFinished) {

                ++seconds;

                // Trace: after 60 ticks the display reads 00:00:59; tick 61 makes seconds 60,
                // which rolls to 00:01:00.
                if (seconds == 60) {
                    minutes++;
                    seconds = 0;
                }

                // Checked after the seconds rollover so both carries happen on one tick: 00:59:59
                // becomes 01:00:00. Hours have no cap, so past 99 the field simply grows wider.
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

    // Records microphone audio into a new MediaStore audio entry
    public void startRecording() {

        try {
            ContentResolver resolver = getApplicationContext().getContentResolver();
            Uri audioCollection;

            // From Android Q the primary external volume is named explicitly; earlier versions use
            // the fixed external audio URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                audioCollection = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);

            } else {

                audioCollection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            ContentValues audioDetails = new ContentValues();
            audioDetails.put(MediaStore.Audio.Media.DISPLAY_NAME, fileName);
            // The relative path column exists only from Android Q; before it drumPadDirectory is the
            // folder's absolute path, and the entry is given its file path instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                audioDetails.put(MediaStore.Audio.Media.RELATIVE_PATH, Activity_Obrelix_Main.drumPadDirectory);
            } else {
                audioDetails.put(MediaStore.Audio.Media.DATA, new File(Activity_Obrelix_Main.drumPadDirectory, fileName).getPath());
            }
            // insert creates the entry and returns its URI, which is then opened in "w" mode so
            // the recorder can write into it.
            Uri uri = resolver.insert(audioCollection, audioDetails);

            ParcelFileDescriptor file = getContentResolver().openFileDescriptor(uri, "w");
            if (file != null) {
                try {
                    // MediaRecorder requires this order: source, format, encoder, output, then
                    // prepare and start; calling them out of order throws IllegalStateException,
                    // which lands in the outer catch. The output is a 3GPP container holding AMR
                    // narrowband audio.
                    recorder = new MediaRecorder();
                    recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                    recorder.setOutputFile(file.getFileDescriptor());

                    recorder.prepare();
                    recorder.start();
                    Toast.makeText(getApplicationContext(), "Recording Started", Toast.LENGTH_SHORT).show();
                } finally {
                    // The recorder keeps its own copy of the descriptor from prepare on.
                    file.close();
                }
            }

        } catch (Exception e) {
            // Any failure, from the MediaStore insert through start, is only logged, and no entry
            // or toast shows it to the user.
            e.printStackTrace();
            // A recorder that failed to prepare or start is released, not left for the stop.
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
        }

    }

    /**
     * Interstitial load callbacks, the parents of DrumSetInterstitialCallback and
     * DrumSetNestedInterstitialCallback (the adx fallback), which reach the activity through them.
     */
    public abstract class InterstitialLoadHandler extends f3.d_2 {
        /**
         * Inner, not static: an instance needs an enclosing activity, as in activity.new
         * InterstitialLoadHandler() {...}, and this field holds that activity for subclasses.
         */
        public final DrumSetActivity activity = DrumSetActivity.this;

        public abstract class NestedInterstitialLoadHandler extends f3.d_2 {
            /**
             * A nested handler is built from an existing outer handler, as in handler.new
             * NestedInterstitialLoadHandler() {...}, and reaches the activity through
             * owner.activity.
             */
            public final InterstitialLoadHandler owner = InterstitialLoadHandler.this;
        }
    }

    /**
     * The same pair for DrumSetBannerCallback and DrumSetNestedBannerCallback.
     */
    public abstract class BannerLoadHandler extends f3.d_2 {
        /**
         * Built and wired to the activity the same way as InterstitialLoadHandler.
         */
        public final DrumSetActivity activity = DrumSetActivity.this;

        public abstract class NestedBannerLoadHandler extends f3.d_2 {
            /**
             * Reaches the activity through owner.activity, as the interstitial pair does.
             */
            public final BannerLoadHandler owner = BannerLoadHandler.this;
        }
    }
}
