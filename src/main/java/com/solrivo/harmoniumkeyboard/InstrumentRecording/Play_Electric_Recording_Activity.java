/*
 * Plays recordings saved under the electric recordings directory and shows them in a list.
 * onCreate builds the player and list, loadRecordings queries the media store into recordings, and
 * playRecording then starts one of them and fills in the time labels and seek bar. The selection
 * comes from the shared PlaybackState: with autoPlay on it plays selectedUri, otherwise the entry
 * at the given index. The seek bar, the previous, next and play/pause listeners, and the timed
 * progress updater all work through this activity's public fields. Leaving with Back releases the
 * player, resets the shared position and opens the recordings screen.
 */
package com.solrivo.harmoniumkeyboard.InstrumentRecording;

import android.annotation.SuppressLint;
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
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;
import com.solrivo.harmoniumkeyboard.recording.Recording_Fragment_Activity_Activity;

import app.recording.controls.ElectricBannerLoader;
import app.recording.controls.ElectricNextClickListener;
import app.recording.controls.ElectricPlayPauseListener;
import app.recording.controls.ElectricPreviousClickListener;
import app.recording.controls.ElectricProgressUpdater;
import app.recording.controls.RecordingMeta;

import playback.PlaybackState;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Play_Electric_Recording_Activity extends AppCompatActivity {
    /**
     * Filled by loadRecordings in the query's title-descending order; only rows whose metadata
     * could all be read are added.
     */
    public ArrayList<RecordingMeta> recordings;
    public ImageView prevButton,playPauseButton,nextButton;
    public RecyclerView recyclerView;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Index into recordings of the entry now playing, set only after the player starts without an
     * exception.
     */
    public int currentIndex = DEFAULT_INDEX;
    public TextView currentTimeText, totalTimeText, filePathText;
    public SeekBar seekBar;
    public LottieAnimationView lottieView;
    public MediaPlayer mediaPlayer;
    /**
     * duration also becomes the seek bar's maximum, so bar progress is measured in the same
     * milliseconds.
     */
    public double currentPosition,  duration;     // All time values in milliseconds ie ] 1 / 1000 th seconds
    public FrameLayout adContainer;
    public f3.b_2 bannerAdView;
    public e3.g_2 adView;
    /**
     * The Range suppression covers getColumnIndex, which lint flags because it can return -1 for a
     * missing column; both columns read here are in the projection.
     */
    @SuppressLint("Range")
    public final void loadRecordings() {
        try {
            ContentResolver contentResolver = getContentResolver();

            String[] projection = {
                    MediaStore.Audio.Media._ID,

                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.TITLE
            };
            Uri collection;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                collection = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            } else {
                collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            // Only audio files whose path contains the recordings directory
            String limit = "%" + Activity_Obrelix_Main.electricDrumDirectory + "%";
            // The LIKE argument wraps the directory in % so any DATA path containing it matches.
            Cursor cursor = contentResolver.query(
                    collection,
                    projection,
                    MediaStore.Audio.Media.DATA + " like ?",
                    new String[]{limit}, MediaStore.Audio.Media.TITLE + " DESC");

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Each row is handled in its own try, so a row that fails, for example on a
                    // missing or unreadable file, is skipped and the loop moves on.
                    do {
                        try {
                            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                            RecordingMeta recordingDetails = new RecordingMeta();
                            recordingDetails.name = name;


                            File file = new File(path);
                            Date lastModDate = new Date(file.lastModified());

                            SimpleDateFormat dt = new SimpleDateFormat("MMMM dd, yyyy");
                            String formattedLastModDate = dt.format(lastModDate);
                            // The date field receives the formatted last-modified date. If the file
                            // cannot be read, lastModified() returns 0 and the epoch date is shown.
                            recordingDetails.date = formattedLastModDate;


                            // Column 0 is _ID because it is first in the projection; appending it
                            // to the same collection URI gives a content URI the player can open.
                            Uri uri = ContentUris.withAppendedId(
                                    collection,
                                    cursor.getLong(0));
                            recordingDetails.uri = uri;

                            MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();

                            metadataRetriever.setDataSource(this, ContentUris.withAppendedId(
                                    collection,
                                    cursor.getLong(0)));
                            // extractMetadata returns a string of milliseconds; if it returns
                            // null, Long.parseLong throws and the row is dropped by the catch
                            // below.
                            String duration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            metadataRetriever.release();
                            String time = formatTime(Long.parseLong(duration));
                            recordingDetails.duration = time;
                            recordings.add(recordingDetails);
                        } catch (OutOfMemoryError | Exception e){
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            // The adapter is set even when the cursor is null or empty, so the list is then simply
            // empty rather than absent.
            RecordsAdapter adapter = new RecordsAdapter(this, recordings);
            recyclerView.setAdapter(adapter);
            adapter.itemClickListener = position -> {
                // The clicked row's title, not its file path, becomes currentPath, the text
                // onCreate shows in filePathText.
                PlaybackState.currentPath = recordings.get(position).name;
            };
        }  catch (OutOfMemoryError | Exception e){
            e.printStackTrace();
        }
    }
    public final void playRecording(int index) {
        // With a selected URI the index is not used to pick the file. The selected recording's
        // place in the list is stored as currentIndex so previous/next step from it.
        if (PlaybackState.autoPlay) {
            try {
                // If no entry matches selectedUri, index keeps the value passed in.
                for (int i = 0; i < recordings.size(); i++) if (recordings.get(i).uri.equals(PlaybackState.selectedUri)) index = i;
                // reset returns the player to idle so a new data source can be set even if it was
                // already playing or prepared.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(this, PlaybackState.selectedUri);
                // prepare is synchronous, so the calls below can read a valid duration straight
                // after start.
                mediaPlayer.prepare();
                mediaPlayer.start();
                playPauseButton.setImageResource(R.drawable.ic_baseline_pause_circle_outline_24);
                currentIndex = index;
            } catch (OutOfMemoryError | Exception e){
                e.printStackTrace();
            }
        } else if (!PlaybackState.autoPlay){
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(this, recordings.get(index).uri);
                mediaPlayer.prepare();
                mediaPlayer.start();
                playPauseButton.setImageResource(R.drawable.ic_baseline_pause_circle_outline_24);
                currentIndex = index;
            } catch (OutOfMemoryError | Exception e){
                e.printStackTrace();
            }
        }

        // This block runs even when starting playback failed above, reading whatever position and
        // duration the player then reports.
        try {
            currentPosition = mediaPlayer.getCurrentPosition();
            duration = mediaPlayer.getDuration();

            totalTimeText.setText(formatTime((long) duration));
            currentTimeText.setText(formatTime((long) currentPosition));

            seekBar.setMax((int) duration);

            // Each call creates a new Handler on the calling thread and schedules a fresh updater
            // one second after playback starts.
            Handler handler = new Handler();
            handler.postDelayed(new ElectricProgressUpdater (this, handler), 1000);
        }  catch (OutOfMemoryError | StackOverflowError | Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_audio_file_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Electric Recording");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            supportActionBar.setElevation(25.0f);
        }
        currentTimeText = findViewById(R.id.current);
        totalTimeText = findViewById(R.id.total);
        prevButton = findViewById(R.id.prev);
        nextButton = findViewById(R.id.next);
        playPauseButton = findViewById(R.id.pause);
        seekBar = findViewById(R.id.seekbar);
        lottieView = findViewById(R.id.lottieAnimationView);
        filePathText = findViewById(R.id.play_audio_file_path_editor);
        try {
            // The player, the list and the RecyclerView must exist before loadRecordings and
            // playRecording run, because both use them without null checks.
            mediaPlayer = new MediaPlayer();
            recyclerView = findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The list is hidden here, so it is filled only for lookup by index and URI.
            recyclerView.setVisibility(View.GONE);
            recordings = new ArrayList<>();
            // Must come before playRecording: the non-autoPlay branch indexes recordings and the
            // autoPlay branch searches it for the selected URI.
            loadRecordings();
            playRecording(currentIndex);
        } catch (OutOfMemoryError | StackOverflowError | Exception e){
            e.printStackTrace();
        }
        lottieView.playAnimation();
        filePathText.setText(PlaybackState.currentPath);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Compares the double duration with the int progress; they are equal only when the
                // bar is at the maximum set in playRecording.
                if (duration == progress) {
                    try {
                        lottieView.pauseAnimation();
                        playPauseButton.setImageResource(R.drawable.ic_baseline_play_circle_outline_24);
                    } catch (OutOfMemoryError | StackOverflowError | Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                try {
                    // Progress is in milliseconds because the bar's maximum is the duration, so it
                    // can be passed straight to seekTo.
                    currentPosition = seekBar.getProgress();
                    mediaPlayer.seekTo((int) currentPosition);
                } catch (OutOfMemoryError | StackOverflowError | Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Each listener is given this activity, through which it reaches the shared player, index
        // and views.
        prevButton.setOnClickListener(new ElectricPreviousClickListener(this));
        nextButton.setOnClickListener(new ElectricNextClickListener(this));
        playPauseButton.setOnClickListener(new ElectricPlayPauseListener(this));

        adContainer = findViewById(R.id.ad_view_container);
        // post defers the banner until the queued layout pass has run, after onCreate returns.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });
    }
    private void loadBanner() {

        adView = new e3.g_2(this);
        adView.setAdUnitId(getString(R.string.ad_id_banner));
        // Any earlier view in the container is removed so repeated calls do not stack banners.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        e3.f_2 adSize = getAdSize();

        adView.setAdSize(adSize);

        e3.e_2 adRequest = new e3.e_2(new e3.e_2.a_2());

        adView.a(adRequest);

        adView.setAdListener(new ElectricBannerLoader(this));
    }
    public final e3.f_2 getAdSize() {

        // Stays 0 if reading the display metrics throws, and 0 is then passed on as the width.
        int initialLoadAdWidth = 0;

        try {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // Converts the screen width from pixels to density-independent units: 1080 px at
            // density 2.75 gives 392.
            initialLoadAdWidth = (int) (widthPixels / density);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return e3.f_2.a(this, initialLoadAdWidth);
    }
    public final String formatTime(long timeMs) {
        // Whole seconds only: 95 999 ms gives 95 seconds.
        int totalSeconds = (int) timeMs / 1000;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds / 60) % 60;
        int seconds = totalSeconds % 60;

        // Hours appear only when there is at least one: 3 725 000 ms is 3725 s, giving 01:02:05,
        // while 95 000 ms gives 01:35.
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }
    @Override
    public final void onBackPressed() {
        // The base call finishes this activity, and the player is then released before the
        // recordings screen is started.
        super.onBackPressed();
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            // Resets the shared position so the next playback starts from 0.
            PlaybackState.position = 0;
            Intent intent = new Intent(getApplicationContext(), Recording_Fragment_Activity_Activity.class);
            startActivity(intent);
        } catch (OutOfMemoryError | StackOverflowError | Exception e){
            e.printStackTrace();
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
            try {
                // The toolbar Up arrow goes through the same path as Back, so it releases the
                // player and reopens the recordings screen the same way.
                onBackPressed();
            }  catch (Exception e){
                e.printStackTrace();
            }
            // Returns here so Up is not also handed on to the base class.
            return true;
        }
        if (item.getItemId() == R.id.share_app) {
            // Shares the app's promotional text through any app that accepts plain-text sends.
            Intent myIntent = new Intent();
            myIntent.setAction(Intent.ACTION_SEND);
            myIntent.setType("text/plain");
            myIntent.putExtra(Intent.EXTRA_TEXT, "Hey! Check Out Hamonium Keyboard," +
                    "Obrelix playing skills and helps you riyaz with Ragas, Obrelix Lite is the app for you." +
                    "https://play.google.com/store/apps/details?id=com.solrivo.harmoniumkeyboard");
            startActivity(myIntent);
        } else if (item.getItemId() == R.id.rate_us) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.solrivo.harmoniumkeyboard");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        // Share and rate items still reach the base implementation after their intents are
        // started.
        return super.onOptionsItemSelected(item);
    }
}
