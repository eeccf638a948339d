/*
 * Lists the audio files whose stored path contains the flute recordings directory, plays one of
 * them with a single MediaPlayer, and keeps a time readout and a SeekBar in step with it. onCreate
 * finds the views, creates the player, fills recordings through loadRecordings and then calls
 * playRecording, which starts playback and hands off to startProgressUpdates for a once-a-second
 * refresh. The player, recordings, currentIndex and the time fields are public, and the activity
 * itself is passed to the countdown timer and to the previous, next and play/pause listeners, so
 * those objects can reach this shared state. Static fields in PlaybackState carry the chosen path
 * and the URI to start with, and the player is released on Back and in onDestroy.
 */
package com.solrivo.harmoniumkeyboard.InstrumentRecording;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.res.Resources;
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
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;

import app.recording.controls.FluteBannerLoader;
import app.recording.controls.FluteCountdownTimer;
import app.recording.controls.FluteNextClickListener;
import app.recording.controls.FlutePlayPauseListener;
import app.recording.controls.FlutePreviousClickListener;
import app.recording.controls.RecordingMeta;
import playback.PlaybackState;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Play_Flute_Recording_Activity extends AppCompatActivity {

    /**
     * Position in milliseconds, held as a double. The refresh loop in startProgressUpdates writes
     * it every second, and the SeekBar listener writes it when a drag ends.
     */
    public double playbackPosition;


    public RecyclerView recyclerView;


    public TextView currentTimeText;
    public TextView totalTimeText;

     public ImageView nextButton;
     public ImageView prevButton;
     public ImageView pauseButton;

    public SeekBar seekBar;
    public android.widget.TextView pathText;

     /**
      * Index into recordings of the item now loaded in the player. playRecording sets it only
      * after prepare and start have both succeeded.
      */
     public int currentIndex = 0;
     public int elapsedSeconds = -1;
     public static final int DEFAULT_INDEX = 0;


     public LottieAnimationView animationView;
    /**
     * Created in onCreate before loadRecordings adds to it. The adapter receives this same list,
     * so click positions index into it directly.
     */
    public ArrayList<RecordingMeta> recordings;
    public android.widget.FrameLayout adContainer;
    public e3.g_2 adView;
    public f3.b_2 bannerAdView;
    /**
     * Queries MediaStore for audio rows, builds one RecordingMeta per readable row with its title,
     * date, content URI and formatted length, then attaches a RecordsAdapter to recyclerView. Any
     * failure is printed and swallowed, so the screen still opens with whatever rows were
     * collected.
     */
    public void loadRecordings() {
        try {
            ContentResolver audioResolver = getContentResolver();
            String[] projection = {
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.TITLE
            };
            Uri audioUri;
            // MediaStore.VOLUME_EXTERNAL_PRIMARY exists only from API 29, so older devices use the
            // fixed external content URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                audioUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            } else {
                audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }


            // The LIKE pattern wraps the directory in % on both sides, so any path that merely
            // contains it matches, subfolders included. Rows come back sorted by title in
            // descending order.
            android.database.Cursor audioCursor = audioResolver.query(audioUri, projection, MediaStore.Audio.Media.DATA + " like ?", new String[]{ "%" +  Activity_Obrelix_Main.flutesDirectory + "%"  }, MediaStore.Audio.Media.TITLE +" DESC");
            //check if there is any saved audio file
            if (audioCursor != null && audioCursor.moveToFirst()) {
                do {
                    // The per-row try means a bad file costs only its own row and the loop goes
                    // on. For example, a missing duration makes Long.parseLong(null) throw.
                    try {
                    // Get the file name from the cursor
                    String fileName = audioCursor.getString(audioCursor.getColumnIndex(MediaStore.Audio.Media.TITLE));

                    String filePath = audioCursor.getString(audioCursor.getColumnIndex(MediaStore.Audio.Media.DATA));


                    RecordingMeta item = new RecordingMeta();
                    item.name = fileName;


                    // File.lastModified returns 0 when the path cannot be read, so such a file
                    // shows the epoch date rather than failing.
                    File file = new File(filePath);
                    Date lastModDate = new Date(file.lastModified());
                    // SimpleDateFormat takes the month name from the device's default locale.
                    DateFormat formatter = new SimpleDateFormat("MMMM dd, yyyy");
                    String date_modify = formatter.format(lastModDate);

                    // The file's last-modified date formatted as "MMMM dd, yyyy". The adapter shows
                    // it as the row's secondary text.
                    item.date = date_modify;


                    // Create the URI of the audio file
                    Uri audioFileUri = ContentUris.withAppendedId(audioUri, audioCursor.getLong(0));
                    item.uri = audioFileUri;


                    //get audio file duration
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    // Column 0 is _ID because it comes first in the projection. The retriever
                    // reads the duration through the content URI, not the file path.
                    retriever.setDataSource(this, ContentUris.withAppendedId(audioUri, audioCursor.getLong(0)));
                    String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    retriever.release();
                    // The metadata value is in milliseconds. For example, "75000" becomes "01:15".
                    String duration = formatTime(Long.parseLong(durationStr)); //millisec

                    item.duration = duration;

                    // The item is added only after every field has been read, so a row that throws
                    // earlier never appears half-filled.
                    recordings.add(item);

                    } catch (OutOfMemoryError | Exception e) {
                        e.printStackTrace();
                    }
                } while (audioCursor.moveToNext());
            }
            if (audioCursor != null) {
                audioCursor.close();
            }


            // The adapter is attached even when the cursor was null or empty, in which case it
            // shows an empty list.
            RecordsAdapter adapter = new RecordsAdapter(this, recordings);
            recyclerView.setAdapter(adapter);
            // Set the click listener for the adapter
            adapter.itemClickListener = new RecordsAdapter.RecordItemClickListener() {
                @Override
                public void onItemClick(int position) {


                    // A tap only stores the title in PlaybackState.currentPath and does not start
                    // playback. pathText is filled once in onCreate, so it does not change on a
                    // tap.
                    PlaybackState.currentPath = recordings.get(position).name;
                }
            };

        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Loads and starts a recording, either the one given by PlaybackState.selectedUri when
     * autoPlay is set or recordings[index], and switches the button to its pause icon.
     */
    public  void  playRecording(int index){



        try {
            // When autoPlay is set, the source is the URI held in PlaybackState and currentIndex
            // becomes its place in the list.
            if (PlaybackState.autoPlay){
                // A linear scan for the URI. If no row matches, index keeps the value passed in;
                // if several match, the last one wins.
                for (int i = 0; i < recordings.size(); i++) if (recordings.get(i).uri.equals(PlaybackState.selectedUri)) index = i;
                // reset returns the player to its idle state, which setDataSource requires after a
                // previous track. prepare is synchronous, so start can follow at once.
                player.reset();
                player.setDataSource(this, PlaybackState.selectedUri);
                player.prepare();
                player.start();

                pauseButton.setImageResource(R.drawable.ic_baseline_pause_circle_outline_24);


                currentIndex = index;
            }else {
                if (PlaybackState.autoPlay){


                }else {
                    player.reset();
                    // With an empty list or an index out of range, get throws. The Exception catch
                    // prints it and execution still reaches startProgressUpdates.
                    player.setDataSource(Play_Flute_Recording_Activity.this, recordings.get(index).uri);

                    player.prepare();
                    player.start();

                    pauseButton.setImageResource(R.drawable.ic_baseline_pause_circle_outline_24);


                    currentIndex = index;
                }



            }

        } catch (Exception e) {
        e.printStackTrace();


         } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return;
         }
                // Reached after success or after a caught Exception, but not after
                // OutOfMemoryError, which returns early.
                startProgressUpdates();
        }


    /**
     * Created once in onCreate and reused for every track through reset.
     */
    public MediaPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_audio_file_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        android.widget.TextView textView = (android.widget.TextView) findViewById(R.id.toolbar_title);
        textView.setText("Flute Recording");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The title is shown through the custom toolbar_title TextView, so the action bar's own
        // title is turned off.
        actionBar.setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSupportActionBar().setElevation(25.0f);
        }
        FluteCountdownTimer countDownTimer = new FluteCountdownTimer(Play_Flute_Recording_Activity.this);
        countDownTimer.start();

       currentTimeText = (TextView) findViewById(R.id.current);
        totalTimeText = (TextView) findViewById(R.id.total);

        prevButton = (ImageView) findViewById(R.id.prev);
        nextButton = (ImageView) findViewById(R.id.next);
        pauseButton = (ImageView) findViewById(R.id.pause);
      seekBar = (SeekBar) findViewById(R.id.seekbar);
        animationView = findViewById(R.id.lottieAnimationView);


        pathText = (TextView) findViewById(R.id.play_audio_file_path_editor);
        // The player must exist before playRecording runs a few lines below.
        player = new MediaPlayer();
         try {
            recyclerView = findViewById(R.id.recycler_view);


            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
            // The list is filled and given an adapter but kept hidden.
            recyclerView.setVisibility(View.GONE);
            // The list must exist before loadRecordings adds to it.
            recordings = new ArrayList<>();
            loadRecordings();


            // currentIndex is still 0 at this point, so without autoPlay the newest-sorted first
            // row plays.
            playRecording(currentIndex);


             // Runs only if nothing earlier in this try block threw; playRecording catches its own
             // errors.
             animationView.playAnimation();



        } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException |
                 Resources.NotFoundException | NullPointerException | StackOverflowError |
                 IllegalArgumentException e) {
            e.printStackTrace();

        } catch (RuntimeException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();

        }
        // Shows PlaybackState.currentPath as it stood when the screen opened.
        pathText.setText(PlaybackState.currentPath);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // The bar's max is the duration in milliseconds, so this fires when progress
                // reaches the end. That happens when the bar is dragged to the end or when
                // setProgress is clamped to max.
                if (duration ==  progress){

                    try {

                        animationView.pauseAnimation();
                        pauseButton.setImageResource(R.drawable.ic_baseline_play_circle_outline_24);

                     } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException |
                             Resources.NotFoundException | NullPointerException | StackOverflowError |
                             IllegalArgumentException e) {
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
            public void onStopTrackingTouch(SeekBar seekBar) {

                try {
                    // Progress is already in milliseconds, because the max was set to the
                    // duration, so it passes straight to seekTo. Seeking happens only when the
                    // drag ends, not while it moves.
                    playbackPosition = seekBar.getProgress();
                    player.seekTo((int) playbackPosition);


                }catch (IllegalStateException |OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException |
                        Resources.NotFoundException | NullPointerException | StackOverflowError |
                        IllegalArgumentException e) {
                    e.printStackTrace();

                } catch (RuntimeException e) {
                    e.printStackTrace();

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });

        prevButton.setOnClickListener(new FlutePreviousClickListener(Play_Flute_Recording_Activity.this));

        nextButton.setOnClickListener(new FluteNextClickListener(Play_Flute_Recording_Activity.this));

        pauseButton.setOnClickListener(new FlutePlayPauseListener(Play_Flute_Recording_Activity.this));


        //showing google ads

        adContainer = (android.widget.FrameLayout) findViewById(R.id.ad_view_container);
        // post runs loadBanner in a later message on the UI thread, after onCreate has returned.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });
    }

    /**
     * Converts the display width from pixels to density-independent units. For example, 1080 px at
     * density 2.75 gives 392. If reading the metrics throws, a width of 0 is passed on.
     */
    public e3.f_2 getAdSize() {

        // Determine the screen width (less decorations) to use for the ad width.
        int adWidth = 0;
        try {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            adWidth = (int) (widthPixels / density);

        }catch (Exception e){
            e.printStackTrace();

        }
        // Get the ad size for this width.
        return e3.f_2.a(this, adWidth);
    }
    /**
     * Builds a fresh view for each call. removeAllViews keeps the container holding only one.
     */
    public void loadBanner() {

        adView = new e3.g_2 (this);
        adView.setAdUnitId(getString(R.string.ad_id_banner));
        adContainer.removeAllViews();
        adContainer.addView(adView);

        e3.f_2 adSize = getAdSize();
        adView.setAdSize (adSize);

        // Create an ad request.
        e3.e_2.a_2 builder = new e3.e_2.a_2();
        e3.e_2 adRequest = new e3.e_2(builder);

        // Start loading the ad in the background.
        adView.a (adRequest);
        adView.setAdListener(new FluteBannerLoader(Play_Flute_Recording_Activity.this));

    }
    /**
     * Duration of the loaded track in milliseconds, or -1 if the player cannot report it. The
     * SeekBar listener compares progress against it.
     */
    public double duration;

    /**
     * Reads the position and duration once to set the labels and the SeekBar max, then posts a
     * Runnable that refreshes the position every 1000 ms. The Handler is bound to the calling
     * thread's looper, which here is the UI thread.
     */
    public void startProgressUpdates() {

        // Initialize the progress max
        try {
            playbackPosition = player.getCurrentPosition();
            duration = player.getDuration();


            // When getDuration returns -1, formatTime shows "00:00", because each integer division
            // of -1 truncates to 0.
            totalTimeText.setText( formatTime((long) duration));
            currentTimeText.setText(formatTime((long) playbackPosition));

            seekBar.setMax((int) duration);

            // Update the SeekBar progress every second

            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {

                    try {
                        // Update the playback position

                        playbackPosition = player.getCurrentPosition();
                        // postDelayed is the last statement in this try, so once
                        // getCurrentPosition throws (for example after release) the Runnable is
                        // not posted again and the loop stops.
                        currentTimeText.setText(formatTime((long) playbackPosition));
                        // Update the SeekBar position
                        seekBar.setProgress((int) playbackPosition);
                        // Schedule the next update
                        handler.postDelayed(this, 1000);

                    }catch (IllegalStateException |OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException |
                            Resources.NotFoundException | NullPointerException | StackOverflowError |
                            IllegalArgumentException e) {
                        e.printStackTrace();

                    } catch (RuntimeException e) {
                        e.printStackTrace();

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            };

            handler.postDelayed(runnable, 1000);
        }catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Splits milliseconds into hours, minutes within the hour and seconds within the minute. For
     * example, 3,725,000 gives 1, 62 % 60 = 2 and 5, so "01:02:05". 75,000 gives no hours, so the
     * short form "01:15".
     */
    public String formatTime(long duration) {
        int milliseconds = (int) (duration);
        int hours = milliseconds / (3600000);
        int minutes = (milliseconds / (60000)) % 60;
        int seconds = ((milliseconds % (60000)) / 1000);
        if (hours > 0) {
            return  String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }




    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; the player is released after that.
        super.onBackPressed();
        try {
            // The player is released here, and in onDestroy when the screen goes another way; it
            // is null-checked because this can be reached from the toolbar's home item as well.
            if (player !=null){
                player.release();

            }
        }catch (IllegalStateException |OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException |
                Resources.NotFoundException | NullPointerException | StackOverflowError |
                IllegalArgumentException e) {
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
        if (player != null) {
            player.release();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu_main items appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow goes through onBackPressed, so it releases the player the same
        // way the Back button does.
        if (item.getItemId() == android.R.id.home) {
            try {
                onBackPressed();

            }catch (Exception e){
                e.printStackTrace();

            }
            return true;
        }
        if (item.getItemId() == R.id.share_app) {
            // Sends the share text with the store URL through ACTION_SEND and text/plain, letting
            // the system pick the receiving app.
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent
                    .putExtra(
                            "android.intent.extra.TEXT",
                            "Hey! Check Out Hamonium Keyboard,Obrelix playing skills and helps you riyaz with Ragas, Obrelix Lite is the app for you."
                                    + ("https://play.google.com/store/apps/details?id=" + "com.solrivo.harmoniumkeyboard"));
            startActivity(shareIntent);
        } else if (item.getItemId() == R.id.rate_us) {
            // Opens the app's store page with ACTION_VIEW. If no app can handle it, a Toast
            // appears instead of a crash.
            Uri uri = Uri.parse(("https://play.google.com/store/apps/details?id=" + "com.solrivo.harmoniumkeyboard"));
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(myAppLinkToMarket);

            } catch (ActivityNotFoundException unused) {
                Toast.makeText(getApplicationContext(), " unable to find market app", android.widget.Toast.LENGTH_LONG).show();

            }
        }
        // Share and rate fall through to here as well and return whatever the superclass returns.
        return super.onOptionsItemSelected(item);
    }







}
