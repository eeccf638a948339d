/*
 * Runs the keyboard screen. onCreate keeps the screen on, sets the layout, starts LoadTask to
 * build the ObrelixLayout on a worker thread, wires the views in initViews, then posts the bottom
 * ad setup to run after onCreate returns. The volume bar both mirrors and sets the music stream
 * volume through the shared audioManager. The saved-songs overlay is opened by showSavedList with
 * a caller-supplied SongAdapter, and closed by the back arrow, the back key or hideSavedList.
 * Immersive mode is set in initViews and again on each onResume, and onDestroy cancels the load
 * task.
 */
package com.solrivo.harmoniumkeyboard.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.obrelix.HomeFragment;

import app.obrelix.listeners.DismissListener;
import app.obrelix.listeners.ObrelixBannerAdListener;
import app.obrelix.listeners.LaunchMainListener;
import app.obrelix.listeners.OpenStoreListener;
import app.obrelix.listeners.ShareAppListener;

import app.keys.ObrelixLayout;

import app.songplayer.SongAdapter;

import com.solrivo.harmoniumkeyboard.R;

import androidx.appcompat.app.AppCompatActivity;

import e3.f_2;

/**
 * Screen that hosts the home fragment, a music-stream volume bar, a saved-songs overlay and a
 * bottom banner. The ObrelixLayout is built off the main thread.
 */
public class ObrelixActivity extends AppCompatActivity {

    /**
     * Share message text; Song_Selection_Activity builds an identical string inline rather than
     * reading this constant.
     */
    public static final String SHARE_TEXT = "Hey! Check Out Hamonium Keyboard,Obrelix playing skills and helps you riyaz with Ragas, Obrelix Lite is the app for you.https://play.google.com/store/apps/details?id=com.solrivo.harmoniumkeyboard";
    /**
     * Written by LoadTask on a worker thread, so it can still be null while dataLoaded is false,
     * and stays null if construction failed.
     */
    public ObrelixLayout keyboardLayout;
    public RecyclerView savedList;
    /**
     * Kept so onDestroy can cancel the task.
     */
    public LoadTask loadTask;
    public FrameLayout adContainer;
    /**
     * Created inside the runnable posted in onCreate, so it is null until that runnable has run.
     */
    public e3.g_2 adView;
    public f3.b_2 bannerAd;
    /**
     * Turns true on the main thread once LoadTask finishes, even if keyboardLayout was not built;
     * stays false if the task is cancelled first, because a cancelled AsyncTask does not run
     * onPostExecute.
     */
    public boolean dataLoaded = false;
    public ImageView backButton;
    public SeekBar volumeBar;
    public ProgressBar progressBar;
    public AudioManager audioManager;

    /**
     * Builds the ObrelixLayout in the background. dataLoaded is set later, on the main thread,
     * in onPostExecute. If construction throws, the error is logged, keyboardLayout stays null and
     * dataLoaded still becomes true.
     */
    public final class LoadTask extends AsyncTask<Void, Void, Void> {

        /**
         * The ObrelixLayout constructor gets this activity as its context. An OutOfMemoryError or
         * any exception is printed and swallowed, so a failed build still returns normally and
         * leaves keyboardLayout null.
         */
        @Override
        public final Void doInBackground(final Void... voids) {
            try {
                ObrelixActivity.this.keyboardLayout = new ObrelixLayout(ObrelixActivity.this);
            } catch (final OutOfMemoryError e) {
                e.printStackTrace();
            } catch (final RuntimeException e) {
                e.printStackTrace();
            } catch (final Exception e2) {
                e2.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onPostExecute(final Void result) {
            super.onPostExecute(result);
            try {
                ObrelixActivity.this.dataLoaded = true;
            } catch (final OutOfMemoryError e) {
                e.printStackTrace();
            } catch (final RuntimeException e2) {
                e2.printStackTrace();
            } catch (final Exception e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * Must run after setContentView, because every lookup here searches activity_obrelix. A failed
     * fragment transaction is only logged, and the button, volume and immersive wiring below still
     * runs.
     */
    private void initViews() {
        this.backButton = findViewById(R.id.back);
        this.volumeBar = findViewById(R.id.volume);
        this.progressBar=findViewById(R.id.progress_bar);
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            // replace removes whatever fragment is already in fragment_container, so after the
            // commit it holds just this new HomeFragment.
            fragmentTransaction.replace(R.id.fragment_container, new HomeFragment());
            fragmentTransaction.commit();
        } catch (final NullPointerException e) {
            e.printStackTrace();
        } catch (final RuntimeException e2) {
            e2.printStackTrace();
        } catch (final Exception e3) {
            e3.printStackTrace();
        }
        // The back arrow only closes the saved-songs overlay; it does not leave the screen or open
        // the exit dialog.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View arg0) {
                try {
                    ObrelixActivity.this.hideSavedList();
                } catch (final NullPointerException e) {
                    e.printStackTrace();
                } catch (final RuntimeException e2) {
                    e2.printStackTrace();
                } catch (final Exception e3) {
                    e3.printStackTrace();
                }
            }
        });

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The bar uses the music stream's own 0..max scale, so each bar position is one volume
        // step; for example, a max of 15 gives 16 positions.
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The listener is attached after setProgress, so the starting position is not written back
        // to the stream.
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    // fromUser is ignored, so any progress change, including one made in code,
                    // sets the music volume. Flag 0 means no system volume panel is shown.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                } catch (final IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (final RuntimeException e2) {
                    e2.printStackTrace();
                } catch (final Exception e3) {
                    e3.printStackTrace();
                }
            }

        });

        // Applied here once and again in onResume, so the bars are hidden again when the user
        // comes back to the screen.
        hideSystemUi();
    }

    /**
     * Looks the list up again on each call, makes the saved_list_view container visible, then
     * installs a new vertical LinearLayoutManager and the given adapter. If a step throws, the
     * error is logged and the earlier steps stay in effect.
     */
    public final void showSavedList(final SongAdapter adapter) {
        try {
            this.savedList = findViewById(R.id.saved_list);
            findViewById(R.id.saved_list_view).setVisibility(View.VISIBLE);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
            this.savedList.setLayoutManager(mLayoutManager);
            this.savedList.setAdapter(adapter);
        } catch (final NullPointerException e) {
            e.printStackTrace();
        } catch (final OutOfMemoryError e2) {
            e2.printStackTrace();
        } catch (final Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * GONE means the overlay takes no layout space; onBackPressed and the back arrow both rely on
     * this visibility check.
     */
    public final void hideSavedList() {
        findViewById(R.id.saved_list_view).setVisibility(View.GONE);
    }

    /**
     * Converts the screen width from pixels to density-independent units and truncates it: 1080 px
     * at density 2.75 gives 392.7, which is cast to 392. If the lookup throws, adWidth stays 0 and
     * 0 is what is passed to f_2.a.
     */
    public final f_2 getAdSize() {
        int adWidth = 0;
        try {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            adWidth = (int) (((float) outMetrics.widthPixels) / outMetrics.density);
        } catch (final NullPointerException e) {
            e.printStackTrace();
        } catch (final RuntimeException e2) {
            e2.printStackTrace();
        } catch (final Exception e3) {
            e3.printStackTrace();
        }
        return f_2.a(this, adWidth);
    }

    public final void hideSystemUi() {
        try {
            View decorView = getWindow().getDecorView();
            // With sticky immersive mode, bars swiped into view hide again on their own.
            // FULLSCREEN hides the status bar and HIDE_NAVIGATION hides the navigation bar.
            int i = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(i);
        } catch (final RuntimeException e) {
            e.printStackTrace();
        } catch (final Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        // While the overlay is shown, back only closes it. Otherwise a
        // share/rate/exit dialog appears, and the activity is not finished here.
        if (findViewById(R.id.saved_list_view).getVisibility() == View.VISIBLE) {
            hideSavedList();
        } else {
            // The three buttons and the dismiss listener each receive this activity. Because the
            // dialog is cancelable, the back key closes it, and that also fires the dismiss
            // listener.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setPositiveButton("Share App", new ShareAppListener(this));
            builder.setNegativeButton("Rate App", new OpenStoreListener(this));
            builder.setNeutralButton("Exit", new LaunchMainListener(this));
            builder.setOnDismissListener(new DismissListener(this));
            AlertDialog dialog = builder.create();
            dialog.setTitle("Obrelix Keyboard");
            dialog.setMessage("Would you like to Rate Us Or Share?");
            dialog.setIcon(R.mipmap.logo_obrelix);
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    @Override
    public final void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // setContentView must come before initViews and the ad container lookup, since both search
        // this layout.
        setContentView(R.layout.activity_obrelix);
        try {
            // The task starts before initViews, so building the layout overlaps with view setup.
            // If execute throws, initViews is skipped, but the ad setup below still runs because
            // it sits outside this try.
            this.loadTask = new LoadTask();
            this.loadTask.execute();
            initViews();
        } catch (final IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
            e.printStackTrace();
        } catch (final RuntimeException e2) {
            e2.printStackTrace();
        } catch (final Exception e3) {
            e3.printStackTrace();
        }
        this.adContainer = findViewById(R.id.ad_view_container);
        // post defers the ad setup to a later pass of the main thread's queue, after onCreate has
        // returned.
        this.adContainer.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A new adView is created and the container is emptied before it is added, so
                    // the container holds only this one view.
                    ObrelixActivity.this.adView = new e3.g_2(ObrelixActivity.this);
                    ObrelixActivity.this.adView.setAdUnitId(ObrelixActivity.this.getString(R.string.ad_id_banner));
                    ObrelixActivity.this.adContainer.removeAllViews();
                    ObrelixActivity.this.adContainer.addView(ObrelixActivity.this.adView);
                    f_2 adSize=ObrelixActivity.this.getAdSize();
                    ObrelixActivity.this.adView.setAdSize(adSize);
                    e3.e_2.a_2 builder = new e3.e_2.a_2();
                    e3.e_2 adRequest = new e3.e_2(builder);
                    // The unit id and size are set before a is called with the request; the
                    // listener is attached only afterwards.
                    ObrelixActivity.this.adView.a(adRequest);
                    ObrelixActivity.this.adView.setAdListener(new ObrelixBannerAdListener(ObrelixActivity.this));
                } catch (final OutOfMemoryError | IllegalArgumentException | NullPointerException e) {
                    e.printStackTrace();
                } catch (final RuntimeException e2) {
                    e2.printStackTrace();
                } catch (final Exception e5) {
                    e5.printStackTrace();
                }
            }
        });

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // cancel(true) may interrupt the worker while it is still building. Calling it on a task
        // that has already finished changes nothing.
        if (!this.loadTask.isCancelled()) {
            this.loadTask.cancel(true);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-applies the immersive flags each time the activity returns to the foreground.
        hideSystemUi();
    }
}
