/*
 * Lets the user pick a song from the device's music library and returns its file path to the
 * caller. onCreate sets up the toolbar, fills a ListView from loadSongs through SongListAdapter,
 * and posts the bottom ad setup. Tapping a row places the song path in a "song_uri" extra, sets
 * RESULT_OK and finishes. The toolbar menu handles up navigation, sharing the app and opening the
 * store page.
 */
package com.solrivo.harmoniumkeyboard.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.songplayer.BannerAdLoader;
import app.songplayer.SongInfo;
import app.songplayer.SongListAdapter;

import com.solrivo.harmoniumkeyboard.R;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import e3.f_2;

import java.util.ArrayList;

public class Song_Selection_Activity extends AppCompatActivity {

    public static final int DEFAULT_INDEX = 0;
    public SongListAdapter songAdapter;
    /**
     * Holds the last tapped song; it is set just before the result intent is built from it.
     */
    public SongInfo selectedSong;
    public FrameLayout adContainer;
    public f3.b_2 adxBannerView;
    public e3.g_2 adView;
    /**
     * The song comes from the row view's tag, not from position, so each row view must carry its
     * SongInfo as its tag. A missing tag gives null, and the resulting NullPointerException is
     * caught before any result is set.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            try {
                Song_Selection_Activity.this.selectedSong = (SongInfo) view.getTag();
                Intent intent = new Intent();
                intent.putExtra("song_uri", Song_Selection_Activity.this.selectedSong.path);
                // The caller reads the path from the "song_uri" extra.
                Song_Selection_Activity.this.setResult(RESULT_OK, intent);
                // finish only schedules the close, so the toast below still appears, using this
                // activity as its context.
                Song_Selection_Activity.this.finish();
                Toast.makeText(Song_Selection_Activity.this, "Song Added Successfully,Please Press a Play Button", Toast.LENGTH_LONG).show();
            } catch (final NullPointerException | SecurityException | IndexOutOfBoundsException | IllegalStateException | ActivityNotFoundException | OutOfMemoryError e) {
                e.printStackTrace();
            } catch (final RuntimeException e2) {
            } catch (final Exception e3) {
                e3.printStackTrace();
            }
        }
    };

    @Override
    public final void onCreate( final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_picker);
        // The app name goes into the toolbar's own TextView, and the action bar's built-in title
        // is turned off so the title does not appear twice.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.app_name);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns this toolbar only after setSupportActionBar has been called.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Action bar elevation is set only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            actionBar.setElevation(25.0f);
        }
        try {
            // Songs are queried synchronously on the main thread. If loading throws, the list view
            // gets no adapter, but the ad setup below still runs.
            ArrayList<SongInfo> songs = loadSongs();
            this.songAdapter = new SongListAdapter(this);
            // The song list is assigned to the adapter after it is constructed and before the
            // ListView receives it.
            this.songAdapter.songs=songs;
            ListView songView = (ListView) findViewById(R.id.song_list_view);
            songView.setAdapter(this.songAdapter);
            songView.setOnItemClickListener(this.itemClickListener);
        } catch (final NullPointerException | OutOfMemoryError | IllegalStateException e) {
            e.printStackTrace();
        } catch (final RuntimeException e2) {
            e2.printStackTrace();
        } catch (final Exception e3) {
            e3.printStackTrace();
        }

        this.adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Same deferred ad setup as ObrelixActivity, but with BannerAdLoader as the listener.
        this.adContainer.post(new Runnable() {
            @Override
            public void run() {
                Song_Selection_Activity.this.adView = new e3.g_2(Song_Selection_Activity.this);
                Song_Selection_Activity.this.adView.setAdUnitId(Song_Selection_Activity.this.getString(R.string.ad_id_banner));
                Song_Selection_Activity.this.adContainer.removeAllViews();
                Song_Selection_Activity.this.adContainer.addView(Song_Selection_Activity.this.adView);
                f_2 adSize = Song_Selection_Activity.this.getAdSize();
                Song_Selection_Activity.this.adView.setAdSize(adSize);
                e3.e_2.a_2 builder = new e3.e_2.a_2();
                e3.e_2 adRequest = new e3.e_2(builder);
                Song_Selection_Activity.this.adView.a(adRequest);
                Song_Selection_Activity.this.adView.setAdListener(new BannerAdLoader(Song_Selection_Activity.this));
            }
        });
    }

    /**
     * Same width conversion as ObrelixActivity: 1440 px at density 3.5 gives 411.4, which is cast
     * to 411. Any exception sets the width to 0.
     */
    public final f_2 getAdSize() {
        int adWidth;
        try {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            adWidth = (int) (((float) outMetrics.widthPixels) / outMetrics.density);
        } catch (Exception e) {
            e.printStackTrace();
            adWidth = 0;
        }
        return f_2.a(this, adWidth);
    }

    public final ArrayList loadSongs() {
        // Selects only audio rows whose is_music flag is nonzero, in the provider's default order.
        // Column indexes follow the projection array, from 0 for _id to 5 for duration.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,new String[]{"_id", "artist", "title", "_data", "_display_name", "duration"}, "is_music != 0", null, null);
        ArrayList<SongInfo> songs = new ArrayList();
        // Each row has its own try, so a row that fails is skipped and the remaining rows are
        // still read. A query with no matches returns an empty list.
        while (cursor.moveToNext()) {
            try {
                SongInfo song = new SongInfo();
                cursor.getString(1);
                // Index 2 is title and index 3 is _data, which is stored as the path returned to
                // the caller.
                song.title=cursor.getString(2);
                song.path=cursor.getString(3);
                songs.add(song);
            } catch (final RuntimeException | OutOfMemoryError e) {
                e.printStackTrace();
            } catch (final Exception e2) {
                e2.printStackTrace();
            }
        }
        // The cursor is closed only after the whole loop has run.
        cursor.close();
        return songs;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu appear.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected( MenuItem item) {
        // The toolbar's up arrow acts as back here.
        if (item.getItemId() == android.R.id.home) {
            try {
                onBackPressed();
            } catch (final Exception e) {
                e.printStackTrace();
            }
            // true marks the up press as handled, so the superclass does not also process it.
            return true;
        } else if (item.getItemId() == R.id.share_app) {
            // Plain-text share with the same text as ObrelixActivity.SHARE_TEXT.
            Intent sendIntent = new Intent();
            // Starts an ACTION_SEND with plain text directly, without a chooser, and then returns
            // the superclass result.
            sendIntent.setAction("android.intent.action.SEND");
            sendIntent.setType("text/plain");
            sendIntent.putExtra("android.intent.extra.TEXT", "Hey! Check Out Hamonium Keyboard,Obrelix playing skills and helps you riyaz with Ragas, Obrelix Lite is the app for you.https://play.google.com/store/apps/details?id=com.solrivo.harmoniumkeyboard");
            startActivity(sendIntent);
            return super.onOptionsItemSelected(item);
        } else if (item.getItemId() != R.id.rate_us) {
            return super.onOptionsItemSelected(item);
        } else {
            // Opens the app's store page through ACTION_VIEW. If no installed app can handle it, a
            // toast is shown instead.
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.solrivo.harmoniumkeyboard");
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
            return super.onOptionsItemSelected(item);
        }
    }
}
