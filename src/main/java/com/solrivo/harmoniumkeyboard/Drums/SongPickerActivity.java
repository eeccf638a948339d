/*
 * Lists the device's music files and returns the chosen file's path to the caller as an activity
 * result. onCreate fills the ListView through SongAdapter from loadSongs, sets up the toolbar,
 * requests an interstitial that falls back to a second unit on failure, and then posts the
 * creation of a banner sized by adSize. Picking a row sets RESULT_OK with the path under song_uri,
 * finishes, and calls showInterstitial, which prefers the static interstitialAd over the instance
 * adxInterstitialAd. The menu offers back, share and rate actions.
 */
package com.solrivo.harmoniumkeyboard.Drums;

import android.app.Activity;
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

import com.solrivo.harmoniumkeyboard.R;

import seldavio.BannerAdListener;
import seldavio.SongAdapter;
import seldavio.StringPair;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import e3.f_2;
import e3.j_2;

import f3.c_2;
import f3.d_2;

import java.util.ArrayList;

public class SongPickerActivity extends AppCompatActivity {
    public e3.g_2 bannerAdView;
    public FrameLayout adContainer;
    /**
     * Static, so a loaded ad outlives this instance; InterstitialDismissCallback sets it back to
     * null.
     */
    public static o3.a_2 interstitialAd;
    public f3.b_2 adxBannerView;
    /**
     * Filled only when the first request fails and the second succeeds; AdxDismissCallback clears
     * it.
     */
    public c_2 adxInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_picker);

        // insert songs to List
        ArrayList<StringPair> songs = null;
        try {
            songs = loadSongs();
            songAdapter = new SongAdapter(this);
            songAdapter.songs = songs;
            ListView lv = (ListView) findViewById(R.id.song_list_view);
            lv.setAdapter(songAdapter);
            // songClickListener is a field initializer, so it already exists when this line runs.
            lv.setOnItemClickListener(songClickListener);
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        textView.setText("Select Song");
        setSupportActionBar(toolbar);
        // The built-in title is hidden; the custom toolbar_title view shows "Select Song" instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            actionBar.setElevation(25.0f);
        }

        e3.e_2 adRequest = new e3.e_2(new e3.e_2.a_2());
        o3.a_2.b(this, getString(R.string.ad_id_interstitial), adRequest,
                new d_2() {
                    @Override
                    public void e(Object ad) {
                        // Each loaded ad gets an InterstitialDismissCallback, which sets the
                        // static field back to null from both b and d.
                        interstitialAd = (o3.a_2) ad;
                        interstitialAd.c(new InterstitialDismissCallback());
                    }

                    @Override
                    public void c(j_2 loadAdError) {
                        // Handle the error
                        interstitialAd = null;
                        // The second request uses adx_id_interstitial. Only its success fills
                        // adxInterstitialAd, and if it also fails both fields stay null, so
                        // showInterstitial then does nothing.
                        f3.a_2 adxRequest = new f3.a_2.a_3().c();
                        c_2.f(SongPickerActivity.this,
                                getString(R.string.adx_id_interstitial),
                                adxRequest,
                                new d_2() {
                                    @Override
                                    public void e(Object ad) {
                                        adxInterstitialAd = (c_2) ad;
                                        adxInterstitialAd.c(new AdxDismissCallback(SongPickerActivity.this));
                                    }

                                    @Override
                                    public void c(j_2 error) {
                                        adxInterstitialAd = null;
                                    }
                                });
                    }
                });


        adContainer = findViewById(R.id.ad_view_container);
        // Posting runs the banner setup on the main thread after onCreate returns.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Create an ad view
                bannerAdView = new e3.g_2(SongPickerActivity.this);
                bannerAdView.setAdUnitId(getString(R.string.ad_id_banner));
                // Clearing first leaves the new banner as the container's only child.
                adContainer.removeAllViews();
                adContainer.addView(bannerAdView);

                // Determine the screen width (less decorations) to use for the ad width.
                f_2 adSize = adSize();
                bannerAdView.setAdSize(adSize);
                // Start loading the ad in the background.
                e3.e_2 adRequest = new e3.e_2(new e3.e_2.a_2());
                bannerAdView.a(adRequest);
                bannerAdView.setAdListener(new BannerAdListener(SongPickerActivity.this));
            }
        });
    }

    public static void showInterstitial(SongPickerActivity ctx) {
        // The static ad wins. adxInterstitialAd is tried only when it is null, and with neither
        // loaded nothing is shown.
        if (interstitialAd != null) {
            interstitialAd.e(ctx);
        } else if (ctx.adxInterstitialAd != null) {
            ctx.adxInterstitialAd.e(ctx);
        }
    }

    public f_2 adSize() {
        int adWidth = 0;

        try {
            // Determine the screen width (less decorations) to use for the ad width.
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // Pixels divided by density give the width in dp, for example 1080 / 2.625 = 411; if
            // reading the display throws, 0 is passed on.
            adWidth = (int) (widthPixels / density);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Get the ad size for this width.
        return f_2.a(SongPickerActivity.this, adWidth);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true shows the inflated menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here.
        if (item.getItemId() == android.R.id.home) {
            try {
                // The up arrow behaves like the back button, and the event counts as handled.
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.share_app) {
            // Hands a fixed text/plain message to whichever app handles the SEND action.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT",
                    "Hey! Check Out Hamonium Keyboard,Obrelix playing skills and helps you riyaz with Ragas, Obrelix Lite is the app for you.https://play.google.com/store/apps/details?id=com.solrivo.harmoniumkeyboard");
            startActivity(intent);
        } else if (id == R.id.rate_us) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.solrivo.harmoniumkeyboard");
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // If no app can open the store link, ActivityNotFoundException is caught and a toast
            // is shown instead.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }

        // After share or rate, the result comes from the superclass rather than a plain true.
        return super.onOptionsItemSelected(item);
    }

    public SongAdapter songAdapter;

    /**
     * Queries external audio where IS_MUSIC is non-zero and builds one StringPair per row, taking
     * its path from DATA and its title from TITLE.
     */
    public final ArrayList<StringPair> loadSongs() {
        Uri allsongsuri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";

        // The column order fixes the indexes read below: 1 is ARTIST, 2 is TITLE, 3 is DATA.
        String[] projection = {

                MediaStore.Audio.Media._ID,

                MediaStore.Audio.Media.ARTIST,

                MediaStore.Audio.Media.TITLE,

                MediaStore.Audio.Media.DATA,

                MediaStore.Audio.Media.DISPLAY_NAME,

                MediaStore.Audio.Media.DURATION,

        };

        Cursor cursor = getContentResolver().query(allsongsuri, projection, selection, null, null);

        ArrayList<StringPair> songs = new ArrayList<>();

        while (cursor.moveToNext()) {
            // Each row has its own try, so a row that throws is skipped and later rows still load.
            try {
                StringPair song = new StringPair();
                song.path = cursor.getString(3);
                String artist = cursor.getString(1);
                song.title = cursor.getString(2);

                songs.add(song);
            } catch (OutOfMemoryError | Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();

        return songs;
    }

    public AdapterView.OnItemClickListener songClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // The row view's tag must hold the row's StringPair; a null or other tag throws,
                // is caught, and no result is set.
                StringPair song = (StringPair) view.getTag();
                Intent resultIntent = new Intent();
                // The chosen path travels under the song_uri key.
                resultIntent.putExtra("song_uri", song.path);
                setResult(Activity.RESULT_OK, resultIntent);

                Toast.makeText(SongPickerActivity.this, "Song is Loaded,Please Press a Play Button", Toast.LENGTH_LONG).show();

                // finish runs before showInterstitial, which still receives this activity as its
                // context.
                finish();
                showInterstitial(SongPickerActivity.this);

            } catch (OutOfMemoryError | Exception e) {
                e.printStackTrace();
            }
        }
    };

}
