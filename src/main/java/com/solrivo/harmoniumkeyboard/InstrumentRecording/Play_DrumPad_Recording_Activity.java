/*
 * Lists audio recordings in the device media store whose file path contains the drum pad
 * directory, and plays one at a time in a MediaPlayer with time labels, a seek bar and
 * previous/next/play-pause buttons. onCreate binds the views, fills audioFiles through
 * loadRecordings, then calls playTrack, which prepares and starts the player, stores currentIndex
 * and sets the seek bar range from the duration in milliseconds. The player, list, index and views
 * are public fields, and the button listeners and progress updater are each constructed with this
 * activity. The player is released on Back, on the toolbar home button and in onDestroy.
 */
package com.solrivo.harmoniumkeyboard.InstrumentRecording;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;

import app.recording.controls.DrumPadBannerLoader;
import app.recording.controls.DrumPadNextClickListener;
import app.recording.controls.DrumPadPlayPauseListener;
import app.recording.controls.DrumPadPrevClickListener;
import app.recording.controls.DrumPadProgressUpdater;
import app.recording.controls.RecordingMeta;

import playback.PlaybackState;

import java.util.ArrayList;

/**
 * This screen plays recordings found under the drum pad directory, with a seek bar,
 * previous/next/play-pause controls and a banner at the bottom.
 */
public class Play_DrumPad_Recording_Activity extends AppCompatActivity {
    /**
     * Filled by loadRecordings in the query's order, title descending; currentIndex is a position
     * in this list.
     */
    public ArrayList<RecordingMeta> audioFiles;
    public ImageView prevButton, pauseButton, nextButton;
    /**
     * Only updated when setDataSource, prepare and start all succeed, so a failed start keeps the
     * previous value.
     */
    public int currentIndex = 0;
    public TextView currentTimeView, totalTimeView, pathView;
    public SeekBar seekBar;
    public LottieAnimationView animationView;
    public MediaPlayer mediaPlayer;
    /**
     * Both are refreshed in playTrack; duration also sets the seek bar maximum that
     * onProgressChanged compares against.
     */
    public double currentPosition, duration;     // milliseconds
    public FrameLayout adContainer;
    public f3.b_2 adxBannerView;
    public e3.g_2 adView;

    /**
     * Appends one RecordingMeta per readable row to audioFiles. A row that throws is skipped by
     * the inner catch while the loop goes on. A failing query is caught by the outer catch, and a
     * null or empty cursor adds nothing.
     */
    public final void loadRecordings() {
        try {
            ContentResolver contentResolver = getContentResolver();
            String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE};
            Uri collection;
            // API 29 and above name the primary external volume explicitly. The chosen collection
            // is also the base for each recording's id URI below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                collection = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            } else {
                collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            // Wildcards on both sides match the directory text anywhere in the full DATA path, so
            // files in its subfolders match too.
            String limit = "%" + Activity_Obrelix_Main.drumPadDirectory + "%";
            Cursor cursor = contentResolver.query(collection, projection, MediaStore.Audio.Media.DATA + " like ?",
                    new String[]{limit}, MediaStore.Audio.Media.TITLE + " DESC");
            // moveToFirst is false on an empty result, so the do-while body never runs without a
            // row.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    try {
                        RecordingMeta recording = new RecordingMeta();
                        recording.name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                        // Column 0 is _ID, the first entry of the projection.
                        recording.uri = ContentUris.withAppendedId(collection, cursor.getLong(0));
                        // The duration comes from the file's own metadata, not from the media
                        // store row.
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(this, recording.uri);
                        // As in the other players, a file without a readable duration is left out
                        // (parseLong throws and the row's catch skips it).
                        String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        retriever.release();
                        // What is stored is the display string, e.g. 95,000 ms becomes "01:35",
                        // not a number.
                        recording.duration = formatDuration(Long.parseLong(durationText));
                        audioFiles.add(recording);
                    } catch (OutOfMemoryError | Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The second try block runs even when the first one failed, and its own exceptions are caught
     * as well. Each call creates a new Handler and posts a new DrumPadProgressUpdater 1000 ms
     * later.
     */
    public final void playTrack(int index) {
        // With a selected URI the index is not used to pick the file; the selected recording's
        // place in the list is stored as currentIndex so previous/next step from it.
        try {
            mediaPlayer.reset();
            // E.g. with three recordings and the selected URI equal to the second one's, index
            // becomes 1 whatever was passed. With no match the passed index is kept, and the loop
            // does not break, so the last of duplicate URIs wins.
            if (PlaybackState.autoPlay) {
                for (int i = 0; i < audioFiles.size(); i++) if (audioFiles.get(i).uri.equals(PlaybackState.selectedUri)) index = i;
                mediaPlayer.setDataSource(this, PlaybackState.selectedUri);
            } else {
                // An index outside 0..size-1, such as 0 on an empty list, throws and is caught;
                // nothing plays and currentIndex keeps its value.
                mediaPlayer.setDataSource(this, audioFiles.get(index).uri);
            }
            // prepare is synchronous and blocks the caller until the source is ready to start.
            mediaPlayer.prepare();
            mediaPlayer.start();
            pauseButton.setImageResource(R.drawable.ic_baseline_pause_circle_outline_24);
            currentIndex = index;
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
        try {
            currentPosition = mediaPlayer.getCurrentPosition();
            duration = mediaPlayer.getDuration();
            totalTimeView.setText(formatDuration((long) duration));
            currentTimeView.setText(formatDuration((long) currentPosition));
            // The seek bar range is the duration in milliseconds.
            seekBar.setMax((int) duration);
            Handler handler = new Handler();
            handler.postDelayed(new DrumPadProgressUpdater(this, handler), 1000);
        } catch (OutOfMemoryError | StackOverflowError | Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Views and the player are created before loadRecordings and playTrack, which use
        // mediaPlayer, pauseButton, the time labels and seekBar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_audio_file_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("DrumPad Recording");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(25.0f);
        currentTimeView = findViewById(R.id.current);
        totalTimeView = findViewById(R.id.total);
        prevButton = findViewById(R.id.prev);
        nextButton = findViewById(R.id.next);
        pauseButton = findViewById(R.id.pause);
        seekBar = findViewById(R.id.seekbar);
        animationView = findViewById(R.id.lottieAnimationView);
        pathView = findViewById(R.id.play_audio_file_path_editor);
        // setSelected(true) is what lets a marquee TextView scroll, if the layout makes this one a
        // marquee.
        pathView.setSelected(true);
        mediaPlayer = new MediaPlayer();
        audioFiles = new ArrayList<>();
        loadRecordings();
        // Playback begins as soon as the screen opens, with the first entry or the selected URI.
        playTrack(currentIndex);
        animationView.playAnimation();
        // The path shown comes from PlaybackState, not from the recording that playTrack picked.
        pathView.setText(PlaybackState.currentPath);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reaching the maximum progress is treated as the end of the track.
                if (duration == progress) {
                    animationView.pauseAnimation();
                    pauseButton.setImageResource(R.drawable.ic_baseline_play_circle_outline_24);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is applied only when the drag ends, not on every progress change.
                try {
                    currentPosition = seekBar.getProgress();
                    mediaPlayer.seekTo((int) currentPosition);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });
        prevButton.setOnClickListener(new DrumPadPrevClickListener(this));
        nextButton.setOnClickListener(new DrumPadNextClickListener(this));
        pauseButton.setOnClickListener(new DrumPadPlayPauseListener(this));

        adContainer = findViewById(R.id.ad_view_container);
        // Posting defers the banner load until the container has been attached.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new e3.g_2(Play_DrumPad_Recording_Activity.this);
                adView.setAdUnitId(getString(R.string.ad_id_banner));
                adContainer.removeAllViews();
                adContainer.addView(adView);
                adView.setAdSize(getAdSize());
                adView.a(new e3.e_2(new e3.e_2.a_2()));
                adView.setAdListener(new DrumPadBannerLoader(Play_DrumPad_Recording_Activity.this));
            }
        });
    }

    public final e3.f_2 getAdSize() {
        // The screen width in dp, for the adaptive banner; 0 if the metrics cannot be read.
        int adWidth = 0;
        try {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            // Float division by density gives dp, e.g. 1080 px at density 2.75 is 392.7, truncated
            // to 392.
            adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return e3.f_2.a(this, adWidth);
    }

    /**
     * 3,725,000 ms gives "01:02:05"; 95,000 ms has no hours and gives "01:35".
     */
    public final String formatDuration(long timeMs) {
        // Only whole seconds are shown, so 95,999 ms still gives "01:35"; minutes wrap at 60 only
        // when hours are shown.
        int totalSeconds = (int) timeMs / 1000;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds / 60) % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }

    @Override
    public final void onBackPressed() {
        // super finishes the screen first; releasing right after stops the audio without waiting
        // for onDestroy.
        super.onBackPressed();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A screen destroyed without Back (rotated, or finished by the system) releases its player
        // here; releasing twice after Back does nothing more.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home button runs the same release path as the back key.
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.share_app) {
            Intent myIntent = new Intent();
            myIntent.setAction(Intent.ACTION_SEND);
            myIntent.setType("text/plain");
            myIntent.putExtra(Intent.EXTRA_TEXT, "Hey! Check Out Hamonium Keyboard," +
                    "Obrelix playing skills and helps you riyaz with Ragas, Obrelix Lite is the app for you." +
                    "https://play.google.com/store/apps/details?id=com.solrivo.harmoniumkeyboard");
            startActivity(myIntent);
        } else if (item.getItemId() == R.id.rate_us) {
            // When no app can handle ACTION_VIEW, a long toast is shown instead of the exception
            // escaping.
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.solrivo.harmoniumkeyboard");
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        // Share and rate clicks fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }
}
