/*
 * Finds audio recordings whose stored path contains Activity_Obrelix_Main.obrelixDirectory through
 * MediaStore, lists them in a RecyclerView and plays one at a time through a single MediaPlayer.
 * onCreate binds the views, fills recordings, and at once plays the entry at currentIndex, or
 * PlaybackState.selectedUri when PlaybackState.autoPlay is set. startProgressUpdates then polls
 * the player every second to move the seek bar and the elapsed-time label, and the seek bar
 * listener seeks the player when the user lets go of the thumb. Previous, next and play/pause
 * clicks go to listener objects that receive this activity and can reach its public fields. The
 * player is released on Back and again in onDestroy.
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

import com.airbnb.lottie.LottieAnimationView;
import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;

import playback.PlaybackState;
import app.recording.controls.ObrelixBannerLoader;
import app.recording.controls.ObrelixPreviousClickListener;
import app.recording.controls.ObrelixNextClickListener;
import app.recording.controls.ObrelixPlayPauseListener;
import app.recording.controls.RecordingMeta;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Play_Obrelix_Recording_Activity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Filled by loadRecordings in query order; indexes into it are what currentIndex and
     * playRecording use. It must exist before loadRecordings runs, which onCreate ensures.
     */
    public ArrayList<RecordingMeta> recordings;
    public MediaPlayer mediaPlayer;
    /**
     * Milliseconds, set from the player on each tick and from the seek bar when the user releases
     * it.
     */
    public double currentPosition;
    /**
     * Total length in milliseconds of the prepared track, also used as the seek bar maximum. It
     * stays 0.0 until startProgressUpdates reads it.
     */
    public double duration =0.0;
    public TextView currentTimeText, totalTimeText;
    public ImageView prevButton, nextButton, playPauseButton;
    public SeekBar seekBar;
    public LottieAnimationView lottieView;
    public TextView pathText;
    public RecyclerView recyclerView;
    /**
     * Starts at 0, so the first track played is the first row of the title-descending query.
     */
    public int currentIndex = 0;
    public FrameLayout adContainer;
    public e3.g_2 bannerAdView;
    public f3.b_2 adxBannerView;

    /**
     * Builds one RecordingMeta per cursor row with name, date, content uri and formatted length,
     * then hands the list to a new adapter. A row that throws is dropped alone and the loop goes
     * on; a null or empty cursor still ends with an adapter over an empty list.
     */
    public final void loadRecordings() {
        try {
            ContentResolver contentResolver = getContentResolver();
            Uri collection;
            // getLong(0) below relies on _ID being the first column here.
            String[] projection = new String[] {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.AudioColumns.TITLE};
            String selection = MediaStore.Audio.Media.DATA + " like ?";
            // The % on both sides matches any path that contains the directory string anywhere, so
            // files in its subfolders match too.
            String[] selectionArgs = new String[]{"%" + Activity_Obrelix_Main.obrelixDirectory + "%"};
            // Descending by title, so for titles "a" and "b" the row for "b" comes first and
            // becomes index 0.
            String sortOrder = MediaStore.Audio.AudioColumns.TITLE + " DESC";
            // On Q and later the primary external volume is named explicitly; this base uri is
            // also the one each row's _ID is appended to.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                collection = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            } else {
                collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            Cursor fileCursor = contentResolver.query(collection, projection, selection, selectionArgs, sortOrder);
            if (fileCursor != null && fileCursor.moveToFirst()) {
                do {
                    try {
                        int titleColumn = fileCursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE);
                        int fileColumn = fileCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                        String RecordingName = fileCursor.getString(titleColumn);
                        String FileName = fileCursor.getString(fileColumn);
                        RecordingMeta recording = new RecordingMeta();
                        recording.name = RecordingName;
                        File file = new File(FileName);
                        // lastModified gives 0 for a file it cannot read, which formats as the
                        // 1970 epoch date.
                        Date lastModifiedDate = new Date(file.lastModified());
                        // Full month name, two-digit day and four-digit year, in the default
                        // locale.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy");
                        // holds the formatted last-modified date shown in the list
                        recording.date = dateFormat.format(lastModifiedDate);
                        // The content uri is the collection uri with the row's _ID appended, so id
                        // 42 becomes the collection uri followed by "/42".
                        recording.uri = ContentUris.withAppendedId(collection, fileCursor.getLong(0));
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(this, ContentUris.withAppendedId(collection, fileCursor.getLong(0)));
                        // extractMetadata can return null. Long.parseLong(null) then throws
                        // NumberFormatException, a RuntimeException caught below, so that row is
                        // never added.
                        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        retriever.release();
                        long durationMillis = Long.parseLong(duration);
                        // holds the formatted playing time
                        recording.duration = formatTime(durationMillis);
                        recordings.add(recording);
                    } catch (IllegalArgumentException | SecurityException | NullPointerException e) {
                        e.printStackTrace();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                } while (fileCursor.moveToNext());
            }
            if (fileCursor != null) {
                fileCursor.close();
            }
            // The adapter gets the same list instance that playRecording indexes into.
            TablaRecordsAdapter adapter = new TablaRecordsAdapter(this, recordings);
            recyclerView.setAdapter(adapter);
            // A row click only stores its title in PlaybackState.currentPath; nothing in this
            // method starts playback from it.
            adapter.itemClickListener = position -> {
                String Title = recordings.get(position).name;
                PlaybackState.currentPath = Title;
            };
        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the player, loads the chosen uri, prepares it synchronously on the calling thread and
     * starts it. A failure while loading is printed, and startProgressUpdates still runs
     * afterwards.
     */
    public final void playRecording(int index) {
        try {
            try {
                // While autoPlay is set, the track comes from PlaybackState.selectedUri, and
                // currentIndex becomes that recording's place in the list.
                if (PlaybackState.autoPlay) {
                    // A linear scan where the last matching entry wins. With no match, index keeps
                    // the value passed in.
                    for (int i = 0; i < recordings.size(); i++) if (recordings.get(i).uri.equals(PlaybackState.selectedUri)) index = i;
                    // reset returns the player to its idle state, the only state in which
                    // setDataSource may be called.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(this, PlaybackState.selectedUri);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    playPauseButton.setImageResource(R.drawable.ic_baseline_pause_circle_outline_24);
                    currentIndex = index;
                } else {
                    // With an empty list, get(index) throws IndexOutOfBoundsException, which is
                    // caught just below, so nothing plays and currentIndex is unchanged.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(this, recordings.get(index).uri);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    playPauseButton.setImageResource(R.drawable.ic_baseline_pause_circle_outline_24);
                    // Set only after start returns, so a failed load leaves currentIndex on the
                    // previous track.
                    currentIndex = index;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            startProgressUpdates();
        } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_audio_file_activity);
        currentTimeText = findViewById(R.id.current);
        totalTimeText = findViewById(R.id.total);
        prevButton = findViewById(R.id.prev);
        nextButton = findViewById(R.id.next);
        playPauseButton = findViewById(R.id.pause);
        seekBar = findViewById(R.id.seekbar);
        lottieView = findViewById(R.id.lottieAnimationView);
        pathText = findViewById(R.id.play_audio_file_path_editor);
        pathText.setSelected(true);
        mediaPlayer = new MediaPlayer();
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The list is filled but kept hidden.
        recyclerView.setVisibility(View.GONE);
        recordings = new ArrayList<>();
        try {
            loadRecordings();
            playRecording(currentIndex);
        } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Obrelix Recording");
        setSupportActionBar(toolbar);
        // The title comes from toolbar_title, so the action bar's own title is switched off to
        // avoid showing two.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // ActionBar.setElevation takes pixels and exists only from Lollipop on.
            actionBar.setElevation(25);
        }
        lottieView.playAnimation();
        // Shows whatever PlaybackState.currentPath held when the screen opened.
        pathText.setText(PlaybackState.currentPath);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    // playback reached the end
                    if (duration == progress) {
                        lottieView.pauseAnimation();
                        playPauseButton.setImageResource(R.drawable.ic_baseline_play_circle_outline_24);
                    }
                } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                try {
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
        prevButton.setOnClickListener(new ObrelixPreviousClickListener(this));
        nextButton.setOnClickListener(new ObrelixNextClickListener(this));
        playPauseButton.setOnClickListener(new ObrelixPlayPauseListener(this));
        adContainer = findViewById(R.id.ad_view_container);
        // post defers loadBanner to a later turn of the main thread's message queue, after
        // onCreate has finished.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                Play_Obrelix_Recording_Activity.this.loadBanner();
            }
        });

    }
    /**
     * Empties adContainer before adding the new bannerAdView, so a repeated call replaces the view
     * rather than stacking a second one. The size comes from buildAdSize, and the listener is
     * attached after a() is called.
     */
    public void loadBanner() {
        bannerAdView = new e3.g_2(this);
        bannerAdView.setAdUnitId(getString(R.string.ad_id_banner));
        adContainer.removeAllViews();
        adContainer.addView(bannerAdView);
        e3.f_2 adSize = buildAdSize();
        bannerAdView.setAdSize(adSize);
        e3.e_2.a_2 adRequestBuilder = new e3.e_2.a_2();
        e3.e_2 adRequest = new e3.e_2(adRequestBuilder);
        bannerAdView.a(adRequest);
        bannerAdView.setAdListener(new ObrelixBannerLoader(this));
    }

    /**
     * Converts the screen width from pixels to density-independent units, for example 1080 px at
     * density 2.625 gives 411 after truncating 411.43. If reading the metrics throws, 0 is passed
     * on.
     */
    public final e3.f_2 buildAdSize() {
        int adWidthPixels = 0;
        try {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            adWidthPixels = (int) (widthPixels / density);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return e3.f_2.a(this, adWidthPixels);
    }
    /**
     * Reads the position and duration once to set both labels and the seek bar maximum, then
     * schedules a Runnable that reposts itself every 1000 ms to refresh the elapsed label and
     * progress.
     */
    public final void startProgressUpdates() {
        try {
            currentPosition = mediaPlayer.getCurrentPosition();
            duration = mediaPlayer.getDuration();
            totalTimeText.setText(formatTime((long) duration));
            currentTimeText.setText(formatTime((long) currentPosition));
            seekBar.setMax((int) duration);
            // Handler() binds to the calling thread's looper, here the main thread, so the ticks
            // may touch views.
            final Handler handler = new Handler();
            // refresh the position display once a second
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        currentPosition = mediaPlayer.getCurrentPosition();
                        currentTimeText.setText(formatTime((long) currentPosition));
                        seekBar.setProgress((int) currentPosition);
                        // Only IllegalStateException is caught here, and a caught one ends the
                        // loop because this repost is skipped.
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
     * The int cast applies before each division. For 3,725,000 ms: hours 1, minutes 62 % 60 = 2,
     * seconds 5000 / 1000 = 5, giving "01:02:05". For 65,000 ms hours is 0, so the short form
     * "01:05" is used.
     */
    public final String formatTime(long millis) {
        int hours = (int) millis / 3600000;
        int minutes = (int) millis / 60000 % 60;
        int seconds = (int) millis % 60000 / 1000;
        String timeString;

        if (hours > 0) {
            timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            timeString = String.format("%02d:%02d", minutes, seconds);
        }

        return timeString;
    }

    @Override
    public final void onBackPressed() {
        // super finishes the screen first; the player is released afterwards, and
        // PlaybackState.position is reset to 0 whether or not a player existed.
        super.onBackPressed();
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                PlaybackState.position = 0;
            }
            else PlaybackState.position = 0;
        } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e){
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
        // Returning true makes the inflated menu show.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow goes through onBackPressed so the player is released the same way
        // as with Back.
        if (id == android.R.id.home)
        {
            try {
                onBackPressed();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        else if (id == R.id.share_app) {
            // An ACTION_SEND intent started directly, without a chooser, carrying a fixed
            // plain-text message.
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hey! Check Out Hamonium Keyboard,Obrelix playing skills and helps you riyaz with Ragas, Obrelix Lite is the app for you."+"https://play.google.com/store/apps/details?id=com.solrivo.harmoniumkeyboard");
            startActivity(sharingIntent);
        } else if (id == R.id.rate_us) {
            // Opens the app's store page through a VIEW intent; when no app can handle it, a toast
            // is shown instead.
            String pkgname = "com.solrivo.harmoniumkeyboard";
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="+pkgname);
            Intent launchMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(launchMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext()," unable to find market app", Toast.LENGTH_LONG).show();
            }

        }
        // After sharing or rating, and for any other item, the result comes from the superclass.
        return super.onOptionsItemSelected(item);
    }
}
