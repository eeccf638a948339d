/*
 * Plays back audio recordings found in the device media store whose file path contains
 * Activity_Obrelix_Main.pianoKeyboardDirectory. onCreate binds the views, creates the MediaPlayer
 * and the empty list, then calls loadRecordings to fill the list and its adapter, then
 * playRecording to start the current or auto-selected item. playRecording hands off to
 * startProgressUpdates, which runs a once-a-second loop that moves the seek bar and the
 * elapsed-time text. The seek bar listener seeks the player, and the prev, next and play/pause
 * listeners are built with this activity. Static fields of PlaybackState (autoPlay, selectedUri,
 * currentPath, resumePosition) carry the selection between this screen and others.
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
import com.solrivo.harmoniumkeyboard.recording.Recording_Fragment_Activity_Activity;

import app.recording.controls.PianoBannerLoader;
import app.recording.controls.PianoNextClickListener;
import app.recording.controls.PianoPlayPauseListener;
import app.recording.controls.PianoPrevClickListener;
import app.recording.controls.RecordingMeta;
import playback.PlaybackState;

import e3.e_2;
import e3.f_2;
import e3.g_2;
import f3.b_2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Fields are public, so the listener objects built with this activity in onCreate can reach them.
 */
public class Play_Piano_Recording_Activity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set only inside the runnable posted in onCreate, so it is null until that runnable has run.
     */
    public g_2 mAdView;
    public MediaPlayer mediaPlayer;
    public FrameLayout adContainer;
    /**
     * Both hold milliseconds. They are read from the player in startProgressUpdates, and duration
     * also becomes the seek bar's max, so seek bar progress is in milliseconds too.
     */
    public double currentPosition;
    public double duration ;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public TextView filePathText;
    public ImageView prevButton;
    public ImageView nextButton;
    public ImageView pauseButton;
    public SeekBar seekBar;
    public LottieAnimationView lottieView;
    public b_2 adxBannerView;
    public RecyclerView recyclerView;
    /**
     * Stays null until onCreate creates it. loadRecordings only appends to it, so it must exist
     * first.
     */
    public ArrayList<RecordingMeta> recordings;
    /**
     * Place in recordings of the item playing. playRecording changes it only after start succeeds.
     */
    public int currentIndex=0;

    // Method to load the recordings from storage
    public final void loadRecordings() {
        try {
            ContentResolver contentResolver = getContentResolver();
            String[] projection = { MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE };
            Uri collection;
            // From Android Q on, the primary external volume is queried. Either collection is also
            // the base that each row's _ID is appended to for its playable uri.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                collection = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            }else{
                collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            // Rows come sorted by title, descending, so a recording titled "b" is listed before
            // one titled "a".
            String sortOrder = MediaStore.Audio.Media.TITLE + " DESC";
            String selection = MediaStore.Audio.Media.DATA
                    + " like ?";
            // With % on both sides, LIKE matches any DATA path that holds the directory string
            // anywhere, not only at its start.
            String[] selectionArgs = { "%"+ Activity_Obrelix_Main.pianoKeyboardDirectory +"%" };
            Cursor cursor = contentResolver.query(collection, projection, selection, selectionArgs, sortOrder);

            // A null or empty cursor skips the loop. The adapter is still built, just over an
            // empty list.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    try {
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    String SAVE_DATE_FORMAT = "MMMM dd, yyyy";
                    // getLong(0) below reads _ID because _ID comes first in the projection.
                    RecordingMeta recordingMeta = new RecordingMeta();
                    recordingMeta.name = title;
                    // date receives the file's last-modified date as "month name, day, year"
                    // text. A missing file gives lastModified 0, which formats as the
                    // epoch date.
                    File file = new File(path);
                    Date date = new Date(file.lastModified());
                    // SimpleDateFormat uses the device's default locale, so the month name follows
                    // the device language.
                    SimpleDateFormat formatter = new SimpleDateFormat(SAVE_DATE_FORMAT);
                    String filecreationdate = formatter.format(date);
                    recordingMeta.date = filecreationdate;
                    // This content uri, not the DATA path, is what playRecording later passes to
                    // the player.
                    recordingMeta.uri = ContentUris.withAppendedId( collection, cursor.getLong(0) );
                    MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                    metaRetriever.setDataSource(this, ContentUris.withAppendedId( collection, cursor.getLong(0) ));
                    // The retriever reports duration in milliseconds as text. If it is absent,
                    // parseLong throws, and the row's catch skips only this row.
                    String durationText = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    metaRetriever.release();
                    // Example: a text of "125000" gives 125000 ms, which formatTime turns into
                    // "02:05".
                    long outDuration = Long.parseLong( durationText );
                    recordingMeta.duration = formatTime(outDuration);
                    recordings.add(recordingMeta);
                    } catch (OutOfMemoryError | Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            // The adapter gets the same list object the loop filled. A click only stores that
            // row's title in PlaybackState.currentPath and does not start playback.
            TablaRecordsAdapter recordingAdapter=new TablaRecordsAdapter(this, recordings);
            recyclerView.setAdapter(recordingAdapter);
            recordingAdapter.itemClickListener = new TablaRecordsAdapter.ItemClickListener() {
                @Override
                public final void onItemClick(int position) {
                    PlaybackState.currentPath = recordings.get(position).name;
                }
            };
        } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException|ActivityNotFoundException|Resources.NotFoundException|NullPointerException |StackOverflowError|IllegalArgumentException e){
            e.printStackTrace();
        }catch(RuntimeException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    // Method to start playback of a recording
    public final void playRecording(int index) {
        // The inner catches stop a failed load from skipping startProgressUpdates below.
        try {
            // The two branches are exclusive because neither changes autoPlay. While it is set, the
            // shared PlaybackState.selectedUri is restarted and currentIndex becomes its place in the list.
            if (PlaybackState.autoPlay) {
                try {
                    // Linear scan by uri. If several rows match, the last one wins. If none
                    // matches, index keeps the value passed in.
                    for (int i = 0; i < recordings.size(); i++) if (recordings.get(i).uri.equals(PlaybackState.selectedUri)) index = i;
                    // reset returns the player to its idle state, so a new data source can be set
                    // even while a previous one is playing. prepare blocks until the source is
                    // ready.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(this, PlaybackState.selectedUri);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    pauseButton.setImageResource(R.drawable.ic_baseline_pause_circle_outline_24);
                    currentIndex = index;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!PlaybackState.autoPlay) {
                try {
                    mediaPlayer.reset();
                    // An index outside the list, such as 0 when nothing was loaded, throws here.
                    // The inner catch handles it and nothing plays.
                    mediaPlayer.setDataSource(this, recordings.get(index).uri);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    pauseButton.setImageResource(R.drawable.ic_baseline_pause_circle_outline_24);
                    currentIndex = index;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs even when starting failed. The times then show whatever the player reports.
            startProgressUpdates();
        } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException|ActivityNotFoundException|Resources.NotFoundException|NullPointerException |StackOverflowError|IllegalArgumentException e){
            e.printStackTrace();
        }catch(RuntimeException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_audio_file_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Piano Recording");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(25f);
        }
        currentTimeText = findViewById(R.id.current);
        totalTimeText = findViewById(R.id.total);
        prevButton = findViewById(R.id.prev);
        nextButton = findViewById(R.id.next);
        pauseButton = findViewById(R.id.pause);
        seekBar = findViewById(R.id.seekbar);
        lottieView = findViewById(R.id.lottieAnimationView);
        filePathText = findViewById(R.id.play_audio_file_path_editor);
        // Covers player creation through the first playback. If a step throws, the later steps in
        // this block do not run, and the fields they set stay null.
        try {
                filePathText.setSelected(true);
                mediaPlayer = new MediaPlayer();
                recyclerView = findViewById(R.id.recycler_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                // The list is filled and given an adapter but kept hidden on this screen.
                recyclerView.setVisibility(View.GONE);
                // Must come before loadRecordings, which appends to this list.
                recordings = new ArrayList<>();
                loadRecordings();
                // currentIndex is still 0 here, unless autoPlay makes playRecording look up
                // selectedUri instead.
                playRecording(currentIndex);
        } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException|ActivityNotFoundException|Resources.NotFoundException|NullPointerException |StackOverflowError|IllegalArgumentException e){
            e.printStackTrace();
        }catch(RuntimeException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

        lottieView.playAnimation();
        // Shows whatever another screen stored in PlaybackState.currentPath before opening this
        // one.
        filePathText.setText(PlaybackState.currentPath);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Playback reached the end
                if (duration == progress){
                    try {
                        lottieView.pauseAnimation();
                        pauseButton.setImageResource(R.drawable.ic_baseline_play_circle_outline_24);
                    } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException|ActivityNotFoundException|Resources.NotFoundException|NullPointerException |StackOverflowError|IllegalArgumentException e){
                        e.printStackTrace();
                    }catch(RuntimeException e){
                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
                // Called when the user starts dragging the SeekBar
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
                // Update the audio player with the new position
                currentPosition = seekBar.getProgress();
                // Progress is already in milliseconds. For example, releasing the thumb at the
                // middle of a 125000 max seeks to about 62500.
                mediaPlayer.seekTo((int) currentPosition);
            }
        });
        // Each listener gets this activity, through which it can reach the public player and list
        // fields.
        prevButton.setOnClickListener(new PianoPrevClickListener(this));
         nextButton.setOnClickListener(new PianoNextClickListener(this));
        pauseButton.setOnClickListener(new PianoPlayPauseListener(this));
        adContainer = findViewById(R.id.ad_view_container);
        // post delays this until after onCreate returns, on the main thread. removeAllViews then
        // clears anything the layout put in the container before the g_2 view is added.
        adContainer.post(new Runnable() {
            @Override
            public final void run() {
                mAdView = new g_2(Play_Piano_Recording_Activity.this);
                mAdView.setAdUnitId(getString(R.string.ad_id_banner));
                adContainer.removeAllViews();
                adContainer.addView(mAdView);
                // Sized to the screen width in density-independent pixels from createAdSize.
                f_2 adSize = createAdSize();
                mAdView.setAdSize(adSize);

                // Create an ad request.
                e_2.a_2 adRequestBuilder = new e_2.a_2();
                e_2 adRequest = new e_2(adRequestBuilder);
                mAdView.a(adRequest);
                mAdView.setAdListener(new PianoBannerLoader(Play_Piano_Recording_Activity.this));
            }
        });
    }

    /**
     * Width in dp is pixels divided by density. For example, 1080 px at density 3.0 gives 360. If
     * reading the display fails, adWidth stays 0 and is still passed to f_2.a.
     */
    public final f_2 createAdSize() {
        int adWidth = 0;
        try {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            adWidth = (int) (widthPixels / density);

        }catch(Exception e){
            e.printStackTrace();
        }
        return f_2.a(this, adWidth);
    }

    // Method to update the progress of the seek bar
    public final void startProgressUpdates() {
        try {
            // Position and duration are read once here to set the labels and the seek bar max. The
            // loop below then updates only the position.
            currentPosition = mediaPlayer.getCurrentPosition();
            duration = mediaPlayer.getDuration();

            totalTimeText.setText(formatTime((long) duration));
            currentTimeText.setText(formatTime((long) currentPosition));

            seekBar.setMax((int) duration);

            // A no-argument Handler binds to the calling thread's looper, here the main thread, so
            // the runnable may touch views.
            final Handler handler = new Handler();
            // The runnable reposts itself every 1000 ms. The loop stops only when a call throws
            // IllegalStateException, because the catch does not repost.
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    try {
                        currentPosition = mediaPlayer.getCurrentPosition();
                        currentTimeText.setText(formatTime((long) currentPosition));
                        seekBar.setProgress((int) currentPosition);
                        handler.postDelayed(this, 1000);
                    }catch (IllegalStateException e){
                       e.printStackTrace();
                    }
                }
            }, 1000);
        } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException |ActivityNotFoundException|Resources.NotFoundException|NullPointerException |StackOverflowError|IllegalArgumentException e){
            e.printStackTrace();
        }catch(RuntimeException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Method to format time in milliseconds to MM:SS format, or HH:MM:SS when over an hour
    public final String formatTime(long milliseconds) {
        // Example: 3725000 ms gives seconds 3725000 % 60000 / 1000 = 5, minutes 62 % 60 = 2 and
        // hours 1, so "01:02:05". 125000 ms has zero hours and gives "02:05".
        int time = (int) milliseconds;
        int seconds = time % 60000 / 1000;
        int minutes = time / 60000 % 60;
        int hours = time / 3600000;

        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    @Override
    public final void onBackPressed() {
        // super finishes this screen first. The player is then released, the shared resume
        // position is reset to 0, and the recordings screen is started explicitly.
        super.onBackPressed();
        try {
            // Handle back button press
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            // Clears the stored resume point, so the next playback elsewhere starts from the
            // beginning.
            PlaybackState.resumePosition = 0;
            Intent intent = new Intent(getApplicationContext(),
                    Recording_Fragment_Activity_Activity.class);
            startActivity(intent);
        } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException|ActivityNotFoundException|Resources.NotFoundException|NullPointerException |StackOverflowError|IllegalArgumentException e){
            e.printStackTrace();
        }catch(RuntimeException e){
            e.printStackTrace();
        }catch (Exception e){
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

        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            // Handle the back button here
            try {
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        if (item.getItemId() == R.id.share_app) {
            // Sends a fixed text through ACTION_SEND to whatever app the user picks.
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT,
                    "Hey! Check Out Hamonium Keyboard,Obrelix playing skills and helps you riyaz with " +
                            "Ragas, Obrelix Lite is the app for you." + "https://play.google.com/store/apps/details?" +
                            "id=com.solrivo.harmoniumkeyboard");
            startActivity(share);

        } else if (item.getItemId() == R.id.rate_us) {
            // Opens the app's store page with ACTION_VIEW. If no app can handle it, a toast is
            // shown instead.
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?" +
                    "id=com.solrivo.harmoniumkeyboard");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        // Reached for share and rate too, after their intents have been started.
        return super.onOptionsItemSelected(item);
    }
}
