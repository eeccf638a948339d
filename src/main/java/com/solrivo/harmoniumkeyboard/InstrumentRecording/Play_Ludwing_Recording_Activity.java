/*
 * Finds audio files whose stored path contains Activity_Obrelix_Main.ludWingDirectory through
 * MediaStore, lists them, and plays one at a time through a single MediaPlayer with a seek bar,
 * elapsed and total time, and a looping animation. onCreate binds the views, creates the player
 * and an empty recordings list, then calls loadRecordings, then playTrack(currentIndex), which
 * ends by calling startProgressTimer. The list must exist before loading, and the player must be
 * prepared before the timer reads its duration. mediaPlayer, recordings, currentIndex,
 * currentPosition and duration are public, and the previous, next and play/pause listeners receive
 * this activity. Back and onDestroy both release the player.
 */
package com.solrivo.harmoniumkeyboard.InstrumentRecording;

import android.annotation.SuppressLint;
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

import com.airbnb.lottie.LottieAnimationView;
import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;
import com.solrivo.harmoniumkeyboard.recording.Recording_Fragment_Activity_Activity;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import playback.PlaybackState;
import app.recording.controls.LudwingBannerLoader;
import app.recording.controls.LudwingNextClickListener;
import app.recording.controls.LudwingPlayPauseListener;
import app.recording.controls.LudwingPrevClickListener;
import app.recording.controls.RecordingMeta;

/**
 * Player screen for recordings whose stored path contains
 * Activity_Obrelix_Main.ludWingDirectory. It starts playing the first entry as soon as it is
 * created.
 */
public class Play_Ludwing_Recording_Activity extends AppCompatActivity {

    public static final int DEFAULT_POSITION = 0;
    /**
     * One player is reused for every track; playTrack calls reset before each new source, and Back
     * or onDestroy release it.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Entries are kept in query order (title descending), so an index here matches the adapter
     * position and currentIndex.
     */
    public ArrayList<RecordingMeta> recordings;
    /**
     * Milliseconds into the current track, written by the progress timer and by a finished
     * seek-bar drag.
     */
    public double currentPosition;
    /**
     * Track length in milliseconds, read once per startProgressTimer call; it is also the seek bar
     * maximum, which onProgressChanged compares against.
     */
    public double duration;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public TextView pathText;
    public ImageView previousButton;
    public ImageView nextButton;
    public ImageView playPauseButton;
    public SeekBar seekBar;
    public LottieAnimationView animationView;
    public RecyclerView recyclerView;
    public FrameLayout adContainer;
    public f3.b_2 adxBannerView;
    public e3.g_2 adView;
    /**
     * Index into recordings of the track last started; 0 makes onCreate begin with the first
     * entry.
     */
    public int currentIndex = 0;

    /**
     * Appends one RecordingMeta per matching track to recordings, which must already exist. It
     * then attaches the list adapter. A row that can't be read is left out; any other exception
     * ends the load early, and no adapter is set.
     */
    public void loadRecordings() {
        try {
            ContentResolver contentResolver = getContentResolver();
            // _ID must stay the first column, because the row loop reads the track id by position
            // with getLong(0).
            String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE};

            Uri trackUri;
            // From Android Q the primary external volume URI is queried; older releases use
            // EXTERNAL_CONTENT_URI. The chosen URI is also the base for every per-row content URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                trackUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            } else {
                trackUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            // The directory is bound as a LIKE argument wrapped in %, so any path containing it
            // matches. Title-descending order puts a title "b" before "a".
            Cursor cursor = contentResolver.query(trackUri, projection, MediaStore.Audio.Media.DATA + " like ?", new String[]{"%" + Activity_Obrelix_Main.ludWingDirectory + "%"}, MediaStore.Audio.Media.TITLE + " DESC");

            // A null or empty cursor skips the loop, but the code still goes on to attach an
            // adapter over the empty list.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    try {
                    RecordingMeta recordingDetails;
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                    String filepath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    recordingDetails = new RecordingMeta();
                    recordingDetails.name = title;
                    // The date comes from the file on disk, not from MediaStore; File.lastModified
                    // returns 0 for a missing file, which formats as the 1970 epoch date.
                    File file = new File(filepath);
                    Date lastModDate = new Date(file.lastModified());
                    @SuppressLint("SimpleDateFormat") DateFormat formatter = new SimpleDateFormat("MMMM dd, yyyy");
                    String date_modify = formatter.format(lastModDate);
                    // date receives the formatted modification date (full month name,
                    // two-digit day, four-digit year).
                    recordingDetails.date = date_modify;

                    // The content URI is built from the row id, and the same kind of URI serves
                    // both for reading metadata and later for playback.
                    long trackId = cursor.getLong(0);
                    Uri trackUri2 = ContentUris.withAppendedId(trackUri, trackId);
                    recordingDetails.uri = trackUri2;
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(Play_Ludwing_Recording_Activity.this, ContentUris.withAppendedId(trackUri, trackId));
                    String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // The retriever is released before the duration is parsed, so a parse failure
                    // on the next line does not leave it open.
                    mmr.release();
                    // A missing or non-numeric duration throws here, and the row's catch skips
                    // only this row.
                    long millSecond = Long.parseLong(durationStr);
                    // For example, a duration of 185000 ms is stored as "03:05".
                    String duration2 = formatTime(millSecond);
                    recordingDetails.duration = duration2;
                    recordings.add(recordingDetails);
                    } catch (OutOfMemoryError | Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }

            RecordsAdapter recordsAdapter = new RecordsAdapter(Play_Ludwing_Recording_Activity.this, recordings);
            recyclerView.setAdapter(recordsAdapter);
            // Tapping a row only stores that recording's title in PlaybackState.currentPath; it
            // starts no playback here.
            recordsAdapter.itemClickListener = position -> PlaybackState.currentPath = recordings.get(position).name;
        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While PlaybackState.autoPlay is set, the track at position is ignored and selectedUri plays
     * instead. currentIndex still takes position.
     */
    public void playTrack(int position) {
        try {
            if (PlaybackState.autoPlay) {
                try {
                    // The whole list is scanned, so the last entry whose uri equals selectedUri
                    // sets position; with no match, position keeps the value passed in.
                    for (int i = 0; i < recordings.size(); i++) if (recordings.get(i).uri.equals(PlaybackState.selectedUri)) position = i;
                    // reset puts the player back into its idle state from any state, which
                    // setDataSource requires.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(this, PlaybackState.selectedUri);
                    // prepare is synchronous, so the UI thread waits here until the source is
                    // ready.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    playPauseButton.setImageResource(R.drawable.ic_baseline_pause_circle_outline_24);
                    currentIndex = position;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (PlaybackState.autoPlay) {
                // Nothing is played here; only the progress timer is started.
            } else {
                try {
                    mediaPlayer.reset();
                    // On an empty list get(position) throws; the inner catch logs it, nothing
                    // plays, and currentIndex is left unchanged.
                    mediaPlayer.setDataSource(Play_Ludwing_Recording_Activity.this, recordings.get(position).uri);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    playPauseButton.setImageResource(R.drawable.ic_baseline_pause_circle_outline_24);
                    currentIndex = position;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs after every branch, even when the inner try failed, so the timer then reads
            // whatever state the player reports.
            startProgressTimer();

        } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_audio_file_activity);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        // The title is shown in the custom toolbar TextView, and the action bar's own title is
        // hidden below so it does not appear twice.
        toolbarTitle.setText("Ludwing Record");
        toolbar.setTitle("Ludwing Record");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(25.0f);
        }

        currentTimeText = (TextView) findViewById(R.id.current);
        totalTimeText = (TextView) findViewById(R.id.total);
        previousButton = (ImageView) findViewById(R.id.prev);
        nextButton = (ImageView) findViewById(R.id.next);
        playPauseButton = (ImageView) findViewById(R.id.pause);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        animationView = (LottieAnimationView) findViewById(R.id.lottieAnimationView);
        pathText = (TextView) findViewById(R.id.play_audio_file_path_editor);

        try {
            mediaPlayer = new MediaPlayer();
            recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The list is hidden, but loadRecordings still attaches its adapter to it.
            recyclerView.setVisibility(View.GONE);
            // Must be created before loadRecordings, which only appends to it.
            recordings = new ArrayList<>();
            loadRecordings();

            // With currentIndex at 0 this plays the newest-titled entry, unless
            // PlaybackState.autoPlay makes playTrack use selectedUri instead.
            playTrack(currentIndex);
            // The animation starts whether or not playback succeeded.
            animationView.playAnimation();

        } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shows currentPath as it is at creation; later row taps change only the static field, not
        // this text.
        pathText.setText(PlaybackState.currentPath);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, int i, boolean b) {
                // Progress is an int and duration a double of the same milliseconds, so this fires
                // only when progress exactly reaches the maximum, e.g. 185000 of 185000, switching
                // the icon to play and pausing the animation.
                if (duration == i) {
                    try {
                        animationView.pauseAnimation();
                        playPauseButton.setImageResource(R.drawable.ic_baseline_play_circle_outline_24);


                    } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (RuntimeException e) {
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
            public void onStopTrackingTouch(final SeekBar seekBar) {
                try {
                    // Seeking happens only when the drag ends; progress is already in milliseconds
                    // because the maximum was set to the duration.
                    currentPosition = seekBar.getProgress();
                    mediaPlayer.seekTo((int) currentPosition);

                } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        previousButton.setOnClickListener(new LudwingPrevClickListener(this));
        nextButton.setOnClickListener(new LudwingNextClickListener(this));
        playPauseButton.setOnClickListener(new LudwingPlayPauseListener(this));

        adContainer = findViewById(R.id.ad_view_container);

        // Posting defers the ad setup until the container has been attached and laid out.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new e3.g_2(Play_Ludwing_Recording_Activity.this);
                adView.setAdUnitId(getString(R.string.ad_id_banner));
                // Clearing first keeps a single ad view in the container if this runs again.
                adContainer.removeAllViews();
                adContainer.addView(adView);

                e3.f_2 adSize = getAdSize();

                adView.setAdSize(adSize);

                // Start loading the ad in the background.
                e3.e_2.a_2 adRequestBuilder = new e3.e_2.a_2();
                e3.e_2 adRequest = new e3.e_2(adRequestBuilder);
                adView.a(adRequest);

                adView.setAdListener(
                        new LudwingBannerLoader(Play_Ludwing_Recording_Activity.this));
            }
        });
    }

    /**
     * Width is the screen width in density-independent pixels, e.g. 1080 px at density 2.625 gives
     * 411. If reading the display throws, 0 is used.
     */
    public e3.f_2 getAdSize() {
        int adWidth;
        try {
            // Determine the screen width to use for the ad width.
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            adWidth = (int) (widthPixels / density);
        } catch (Exception e) {
            e.printStackTrace();
            adWidth = 0;
        }
        // Get adaptive ad size and return for setting on the ad view.
        return e3.f_2.a(this, adWidth);
    }


    /**
     * Sets the total time and seek bar maximum once from the prepared player, then reschedules
     * itself every 1000 ms to refresh the elapsed time and progress. Each call starts its own
     * repeating loop.
     */
    public void startProgressTimer() {

        try {
            currentPosition = mediaPlayer.getCurrentPosition();
            duration = mediaPlayer.getDuration();

            totalTimeText.setText(formatTime((long) duration));
            currentTimeText.setText(formatTime((long) currentPosition));
            seekBar.setMax((int) duration);

            // new Handler() binds to the calling thread's looper; here that is the main thread, so
            // the view updates run there.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        currentPosition = mediaPlayer.getCurrentPosition();
                        currentTimeText.setText(formatTime((long) currentPosition));
                        seekBar.setProgress((int) currentPosition);
                        // If a read above throws IllegalStateException, this line is skipped and
                        // the loop stops rescheduling.
                        handler.postDelayed(this, 1000);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits milliseconds into hours, minutes within the hour and seconds within the minute, and
     * shows hours only when there is at least one. For example, 3725000 gives 1 h, 62 % 60 = 2 min
     * and 5 s, so "01:02:05"; 185000 gives "03:05". The cast to int wraps values above
     * Integer.MAX_VALUE.
     */
    public String formatTime(long inputValue) {
        int milliSec = (int) inputValue;
        int hour = (int) (milliSec) / 3600000;
        int min = (int) (milliSec / 60000) % 60;
        int sec = (int) (milliSec % 60000) / 1000;
        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, min, sec);
        } else {
            return String.format("%02d:%02d", min, sec);
        }
    }

    @Override
    public void onBackPressed() {
        // The system's back handling runs first; the player is released afterwards.
        super.onBackPressed();
        try {

            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            // The shared resume position is cleared, so the next playback state starts from 0.
            PlaybackState.resumePosition = 0;

            // The recordings list screen is started explicitly rather than relying on the back
            // stack.
            Intent intent = new Intent(getApplicationContext(), Recording_Fragment_Activity_Activity.class);
            startActivity(intent);
        } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A screen destroyed without Back (rotated, or finished by the system) releases its player
        // here; releasing twice after Back does nothing more.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow goes through onBackPressed, so it also releases the player and opens the
        // list screen.
        if (item.getItemId() == android.R.id.home) {
            try {
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (item.getItemId() == R.id.share_app) {
            // Sends a plain-text promotion through ACTION_SEND to whichever app the user chooses.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey! Check Out Hamonium Keyboard," +
                    "Obrelix playing skills and helps you riyaz with Ragas, Obrelix Lite is" +
                    " the app for you." + "https://play" +
                    ".google.com/store/apps/details?id=com.solrivo.harmoniumkeyboard");
            startActivity(sendIntent);
        } else if (item.getItemId() == R.id.rate_us) {
            Uri uri = Uri.parse("https://play" +
                    ".google.com/store/apps/details?id=com.solrivo.harmoniumkeyboard");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

            // If no app can open the store link, a toast is shown instead.
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }

        // Share and rate fall through to the superclass result after starting their intents; only
        // the home item returns true directly.
        return super.onOptionsItemSelected(item);
    }
}
