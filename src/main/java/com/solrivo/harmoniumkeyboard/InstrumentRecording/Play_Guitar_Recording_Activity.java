/*
 * Plays back guitar recordings found in the device's audio store and shows their progress.
 * onCreate builds the views and an empty track list, then calls loadTracks to fill that list and
 * playTrack to start the first entry (or the recording named by PlaybackState). playTrack hands
 * off to startProgressUpdates, which keeps the time label and seek bar in step once a second. The
 * MediaPlayer is shared by these methods and the seek bar listener, and is released when the user
 * goes Back or the activity is destroyed.
 */
package com.solrivo.harmoniumkeyboard.InstrumentRecording;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.res.Resources;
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

import app.recording.controls.GuitarBannerLoader;
import app.recording.controls.GuitarNextClickListener;
import app.recording.controls.GuitarPlayPauseListener;
import app.recording.controls.GuitarPreviousClickListener;
import app.recording.controls.RecordingMeta;

import playback.PlaybackState;

import com.airbnb.lottie.LottieAnimationView;
import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;
import com.solrivo.harmoniumkeyboard.recording.Recording_Fragment_Activity_Activity;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Play_Guitar_Recording_Activity extends AppCompatActivity {
    public static final int INITIAL_INDEX = 0;
    public MediaPlayer mediaPlayer;
    /**
     * Playback position in milliseconds, refreshed by the progress loop and overwritten when the
     * user drops the seek bar thumb.
     */
    public double currentPosition;
    /**
     * Track length in milliseconds, read once per startProgressUpdates call; the seek bar listener
     * compares progress against it.
     */
    public double duration;
    public TextView currentTimeView;
    public TextView totalTimeView;
    public TextView pathView;
    /**
     * Filled by loadTracks in the store's title-descending order; playTrack indexes into it, so it
     * must be loaded first.
     */
    public ArrayList<RecordingMeta> tracks;
    public f3.b_2 bannerAdView;
    public e3.g_2 adView;
    /**
     * Index in tracks of the recording now playing, set only after a successful start in
     * playTrack.
     */
    public int currentIndex = 0;
    public ImageView prevButton;
    public ImageView nextButton;
    public ImageView pauseButton;
    public SeekBar seekBar;
    public LottieAnimationView animationView;
    public RecyclerView recyclerView;
    public FrameLayout adContainer;

    /**
     * Queries the audio store for files whose path contains the guitar recording directory, turns
     * each row into a RecordingMeta with title, modified date, content URI and formatted duration,
     * then binds the list to the recycler view.
     */
    public final void loadTracks() {
        try {
            ContentResolver cr = getContentResolver();
            String[] proj = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE};

            String selection = MediaStore.Audio.Media.DATA + " like ?";
            // The value is wrapped in % on both sides, so LIKE matches the directory anywhere in
            // the stored path.
            String[] selectionArgs = new String[]{"%" + Activity_Obrelix_Main.guitarMusicDirectory + "%"};
            String sortOrder = MediaStore.Audio.Media.TITLE + " DESC";

            // From Android Q onward the query targets the primary external volume explicitly;
            // older versions use the single external content URI.
            Uri audioUri = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ? MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

            Cursor cursor = cr.query(audioUri, proj, selection, selectionArgs, sortOrder);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // Each row has its own catch, so a file that cannot be read or measured is
                        // left out while the remaining rows still load.
                        try {
                        String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                        RecordingMeta recording = new RecordingMeta();
                        recording.name = name;

                        File file = new File(path);

                        // The date shown comes from the file's last-modified time on disk, not
                        // from a store column; for example, a file modified 5 March 2023 becomes
                        // "March 05, 2023".
                        Date lastModDate = new Date(file.lastModified());
                        DateFormat formatter = new SimpleDateFormat("MMMM dd, yyyy");
                        recording.date = formatter.format(lastModDate);

                        // Column 0 is _ID because it is first in the projection; appending it to
                        // the volume URI gives a content URI the player can open.
                        recording.uri = ContentUris.withAppendedId(audioUri, cursor.getLong(0));

                        MediaMetadataRetriever metaRetriver = new MediaMetadataRetriever();
                        metaRetriver.setDataSource(this, ContentUris.withAppendedId(audioUri, cursor.getLong(0)));
                        // extractMetadata can give null for a file with no duration tag. parseLong
                        // then throws, and the row's catch skips only that row.
                        String durationStr = metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        metaRetriver.release();
                        long duration = Long.parseLong(durationStr);
                        recording.duration = formatTime(duration);

                        tracks.add(recording);
                        } catch (OutOfMemoryError | Exception e) {
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                }
                // An empty result skips the loop, but the cursor is still closed here and an empty
                // adapter is bound below.
                cursor.close();
            }

            TablaRecordsAdapter adapter = new TablaRecordsAdapter(this, tracks);
            recyclerView.setAdapter(adapter);
            adapter.itemClickListener = new TablaRecordsAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    try {
                        // A tap only records the chosen title in PlaybackState.currentPath; it
                        // does not change the playing track.
                        PlaybackState.currentPath = tracks.get(position).name;
                    } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the player, loads a source, prepares it synchronously and starts it, then starts
     * progress updates. reset is needed before setDataSource so a player that already holds a
     * track can take another.
     */
    public final void playTrack(int index) {
        try {
            // When PlaybackState.autoPlay is set, the source is PlaybackState.selectedUri and not
            // the indexed track; currentIndex becomes that recording's place in the list.
            if (PlaybackState.autoPlay) {
                try {
                    // Scans the whole list and keeps the last match; if no URI matches, index
                    // stays as passed in.
                    for (int i = 0; i < tracks.size(); i++) if (tracks.get(i).uri.equals(PlaybackState.selectedUri)) index = i;
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(this, PlaybackState.selectedUri);
                    mediaPlayer.prepare();

                    mediaPlayer.start();
                    pauseButton.setImageResource(R.drawable.ic_baseline_pause_circle_outline_24);
                    // currentIndex follows the selected recording only when the start succeeded;
                    // an exception leaves the old index.
                    currentIndex = index;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (!PlaybackState.autoPlay) {
                    try {
                        mediaPlayer.reset();
                        // With an empty list, tracks.get(0) throws IndexOutOfBoundsException,
                        // which this inner catch logs, so nothing plays.
                        mediaPlayer.setDataSource(this, tracks.get(index).uri);
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        pauseButton.setImageResource(R.drawable.ic_baseline_pause_circle_outline_24);
                        currentIndex = index;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs even when starting failed, so the labels then show whatever the player reports
            // in its current state.
            startProgressUpdates();
        } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_audio_file_activity);


        currentTimeView = findViewById(R.id.current);
        totalTimeView = findViewById(R.id.total);
        prevButton = findViewById(R.id.prev);
        nextButton = findViewById(R.id.next);
        pauseButton = findViewById(R.id.pause);
        seekBar = findViewById(R.id.seekbar);
        animationView = findViewById(R.id.lottieAnimationView);
        pathView = findViewById(R.id.play_audio_file_path_editor);
        pathView.setSelected(true);
        mediaPlayer = new MediaPlayer();
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setVisibility(View.GONE);
        // The list must exist before loadTracks, which appends to it without creating it.
        tracks = new ArrayList<>();

        try {
            // Loading comes before playing because playTrack reads tracks by index and by URI.
            loadTracks();
            playTrack(currentIndex);
        } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_mes = toolbar.findViewById(R.id.toolbar_title);
        toolbar_mes.setText("Guitar Recording");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
            actionBar.setElevation(25);

        animationView.playAnimation();
        // Shows the title held in PlaybackState, which may have been set by a list tap or by an
        // earlier screen.
        pathView.setText(PlaybackState.currentPath);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in milliseconds because the bar's max is set to the duration; when
                // it reaches the end the animation stops and the play icon returns.
                if (duration == progress) {
                    try {
                        animationView.pauseAnimation();
                        pauseButton.setImageResource(R.drawable.ic_baseline_play_circle_outline_24);

                    } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking happens once, when the finger lifts, rather than on every progress
                // change while dragging.
                currentPosition = seekBar.getProgress();
                mediaPlayer.seekTo((int) currentPosition);
            }

        });
        prevButton.setOnClickListener(new GuitarPreviousClickListener(this));
        nextButton.setOnClickListener(new GuitarNextClickListener(this));
        pauseButton.setOnClickListener(new GuitarPlayPauseListener(this));

        adContainer = findViewById(R.id.ad_view_container);
        // Posted so the block runs on the UI thread after the container is attached.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new e3.g_2(Play_Guitar_Recording_Activity.this);
                adView.setAdUnitId(getString(R.string.ad_id_banner));
                adContainer.removeAllViews();
                adContainer.addView(adView);
                e3.f_2 adSize = buildAdSize();
                adView.setAdSize(adSize);
                e3.e_2.a_2 builder = new e3.e_2.a_2();
                e3.e_2 adRequest = new e3.e_2(builder);
                adView.a(adRequest);
                adView.setAdListener(new GuitarBannerLoader(Play_Guitar_Recording_Activity.this));
            }
        });
    }

    /**
     * Converts the screen width from pixels to density-independent units and passes it to
     * e3.f_2.a. For example, 1080 px at density 2.625 gives 411; if reading the display fails, 0
     * is passed.
     */
    public final e3.f_2 buildAdSize() {
        int adWidth;
        try {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            adWidth = (int) (widthPixels / density);
        } catch (Exception e) {
            adWidth = 0;
            e.printStackTrace();
        }

        return e3.f_2.a(this, adWidth);
    }

    /**
     * Sets the total time and seek bar range from the player, then schedules a runnable that
     * refreshes the current time and bar every 1000 ms by posting itself again.
     */
    public final void startProgressUpdates() {
        try {

            currentPosition = mediaPlayer.getCurrentPosition();
            duration = mediaPlayer.getDuration();
            totalTimeView.setText(formatTime((long) duration));
            currentTimeView.setText(formatTime((long) currentPosition));
            seekBar.setMax((int) duration);

            // The handler is created on the calling thread, so that thread must have a Looper;
            // here it is the UI thread.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        currentPosition = mediaPlayer.getCurrentPosition();
                        currentTimeView.setText(formatTime((long) currentPosition));
                        seekBar.setProgress((int) currentPosition);
                        // Re-posting only after a successful read means an IllegalStateException,
                        // as a released player gives, ends the loop.
                        handler.postDelayed(this, 1000);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                }
            }, 1000);
        } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits milliseconds into fields and drops the hours part when it is zero. For example,
     * 125000 gives "02:05" and 3725000 gives hours 1, minutes 62 mod 60 = 2, seconds 5, so
     * "01:02:05".
     */
    public final String formatTime(long durationMs) {
        // The narrowing cast keeps the arithmetic in int; values up to about 24 days fit.
        int duration = (int) durationMs;
        int hours = duration / (1000 * 60 * 60);
        int minutes = (duration / (1000 * 60)) % 60;
        int seconds = (duration % (1000 * 60)) / 1000;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }

        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Releases the player, clears PlaybackState.position and opens the recordings list screen
     * after the default Back handling.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            // Resetting the shared position means the next screen starts from the beginning rather
            // than from this playback.
            PlaybackState.position = 0;
            Intent intent = new Intent(getApplicationContext(), Recording_Fragment_Activity_Activity.class);
            startActivity(intent);
        } catch (OutOfMemoryError | Exception e) {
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
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {


        // The toolbar's up arrow takes the same path as the Back key, so the player is released
        // the same way.
        if (item.getItemId() == android.R.id.home) {
            try {
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }
        if (item.getItemId() == R.id.share_app) {
            // Shares a plain-text promotion through any app that accepts ACTION_SEND.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            String link = "Hey! Check Out Hamonium Keyboard," + "Obrelix playing skills and helps you riyaz with Ragas, Obrelix Lite is the app for you.";
            sendIntent.putExtra(Intent.EXTRA_TEXT, link + "https://play.google.com/store/apps/details?id=com.solrivo.harmoniumkeyboard");
            startActivity(sendIntent);
        } else if (item.getItemId() == R.id.rate_us) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.solrivo.harmoniumkeyboard");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Without an app that can open the store page, startActivity throws
            // ActivityNotFoundException and a toast is shown instead.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }

        // Share and rate still fall through to the default handling; only the up arrow returns
        // true early.
        return super.onOptionsItemSelected(item);
    }
}
