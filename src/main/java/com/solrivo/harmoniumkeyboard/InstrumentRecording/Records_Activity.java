/*
 * Lists audio files from MediaStore in one RecyclerView, grouped into eight instrument folders.
 * The tab layouts ll1 to ll8 pick which folder is shown. Each tab handler replaces a static list
 * and calls that tab's list method. The method queries for paths containing the folder name,
 * builds a RecordingMeta for each row (title, date, content URI, duration) and either attaches an
 * adapter or shows the empty message. The tab number goes into PlaybackState.selectedTab so
 * onCreate can reload the same tab, and a row tap stores its title and a player number before
 * showAd leads on to sendData.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import playback.PlaybackState;
import app.recording.controls.RecordingMeta;

import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Records_Activity extends AppCompatActivity {

    /**
     * Message view made visible, with the RecyclerView set INVISIBLE, whenever a list method ends
     * with a null or empty list.
     */
    public TextView empty;
    public RecyclerView recyclerView;
    /**
     * Static, so the lists outlive any one activity instance. The list names do not follow the
     * method names: guitar_recordings fills recordings_piano, and piano_recordings fills
     * recordings_tanpura. recordings is filled by drumpad_list, and each remaining list by its own
     * method.
     */
    public static ArrayList<RecordingMeta> recordings, recordings_piano, recordings_electric_guitar, recordings_roll_drum, recordings_flute, recordings_tanpura, recordings_obrelix;
    /**
     * Filled by drumpad_detail_list. It is the one list shown through RecordsAdapter instead of
     * TablaRecordsAdapter.
     */
    public static ArrayList<RecordingMeta> recordingDetails;
    /**
     * Each resolver field is set from getContentResolver() in onCreate, and each list method
     * queries through its own field. A list method called before onCreate fills them would throw
     * inside its outer catch.
     */
    public ContentResolver music_drum;
    public ContentResolver music_roll;
    public ContentResolver music_electric;
    public ContentResolver music_obrelix;
    public ContentResolver music_flute;
    public ContentResolver music_tabla_y;
    public ContentResolver music_piano;
    public ContentResolver music_guitar;
    /**
     * Each cursor is reassigned on every call of its list method, and the previous one is simply
     * dropped from the field.
     */
    public Cursor cur_drum;
    public Cursor cur_roll;
    public Cursor cur_elec;
    public Cursor cur_harm;
    public Cursor cur_flute;
    public Cursor cursor_y;
    public Cursor cur_piano;
    public Cursor cur_guitar;

    /**
     * Sort clause for the MediaStore queries. Every list method except drumpad_list writes it just
     * before querying, so it holds whatever the last such method set.
     */
    public String orderBy;
    /**
     * Static player selector. The row click listeners write it and sendData reads it. It must be
     * set before showAd runs, because sendData may be called from there directly.
     */
    public static int selectedInstrumentPosition;
    /**
     * Container from the layout into which onCreate adds adView. adicon later sizes adView and
     * passes it a request.
     */
    public FrameLayout layout;
    public e3.g_2 adView;
    /**
     * Tab rows. roundshape1 marks the selected tab and roundshape2 every other tab, so each
     * handler sets all eight backgrounds to keep exactly one highlighted.
     */
    public LinearLayout ll1, ll2, ll3, ll4, ll5, ll6, ll7, ll8;

    /**
     * This is static, so an interstitial loaded in one instance is seen by showAd
     * from any instance. It stays null until the load callback in onCreate assigns it.
     */
    public static o3.a_2 mInterstitialAd;

    // Shows the loaded interstitial, or opens the player right away when none is loaded.
    public static void showAd(Records_Activity activity) {
        // With nothing stored, the list screen skips straight to sendData. With an object stored,
        // only its e(null) is called here, and sendData is not called by this method.
        if (mInterstitialAd != null){
            mInterstitialAd.e(null);
        } else {
            activity.sendData();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below. Otherwise every lookup returns
        // null and the tab listeners cannot be attached.
        setContentView(R.layout.records_list_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        // The toolbar title set above is hidden by this call, while the up arrow is enabled. A tap
        // on the up arrow arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // ll1 is bound to lltypes2 and ll2 to lltypes1. So ll1 carries tab number 1
        // (drumpad_detail_list) and ll2 carries tab number 0 (drumpad_list).
        ll1 = (LinearLayout) findViewById(R.id.lltypes2);
        ll2 = (LinearLayout) findViewById(R.id.lltypes1);
        ll3 = (LinearLayout) findViewById(R.id.lltypes3);

        ll4 = (LinearLayout) findViewById(R.id.lltypes4);
        ll5 = (LinearLayout) findViewById(R.id.lltypes5);
        ll6 = (LinearLayout) findViewById(R.id.lltypes6);
        ll7 = (LinearLayout) findViewById(R.id.lltypes7);
        ll8 = (LinearLayout) findViewById(R.id.lltypes8);

        ImageView view1 = findViewById(R.id.views1);
        ImageView view2 = findViewById(R.id.views2);
        ImageView view3 = findViewById(R.id.views3);

        TextView textView1 = findViewById(R.id.instrument);
        TextView textView2 = findViewById(R.id.drumpad);
        TextView textView3 = findViewById(R.id.elec);
        TextView textView4 = findViewById(R.id.flut);

        empty = (TextView) findViewById(R.id.window_empty_message);

        // If this setup fails, recyclerView may stay null. Every list method then throws when it
        // sets visibility or an adapter, and the error ends up in that method's outer catch.
        try {
            recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        } catch (OutOfMemoryError | StackOverflowError | Exception e) {
            e.printStackTrace();
        }

        // These assignments must come before the restore block below, because every list method
        // dereferences its resolver field when it queries.
        music_drum = getContentResolver();
        music_roll = getContentResolver();
        music_electric = getContentResolver();
        music_flute = getContentResolver();
        music_piano = getContentResolver();
        music_obrelix = getContentResolver();
        music_guitar = getContentResolver();
        music_tabla_y = getContentResolver();

        // ll2 is tab number 0. Its list method reads the DrumPad folder, and a row tap there
        // selects player 1.
        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Because the list is static, recreating it here keeps a second tap from
                    // appending the same rows again. drumpad_list only ever appends.
                    recordings = new ArrayList<>();
                    drumpad_list();
                    // Each tab handler stores the number its restore branch in onCreate tests.
                    PlaybackState.selectedTab = 0;

                    // Highlights ll2 and resets the other seven tabs. This runs only if
                    // drumpad_list returned, which it does even on query errors because it catches
                    // them itself.
                    ll2.setBackgroundResource(R.drawable.roundshape1);
                    ll1.setBackgroundResource(R.drawable.roundshape2);
                    ll3.setBackgroundResource(R.drawable.roundshape2);
                    ll5.setBackgroundResource(R.drawable.roundshape2);

                    ll4.setBackgroundResource(R.drawable.roundshape2);
                    ll6.setBackgroundResource(R.drawable.roundshape2);
                    ll7.setBackgroundResource(R.drawable.roundshape2);
                    ll8.setBackgroundResource(R.drawable.roundshape2);
                } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (RuntimeException re) {
                    re.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Restores the list of the last selected instrument tab.
        int selectedTab = PlaybackState.selectedTab;
        // Each branch creates the list that its method appends to before calling it. Value 2
        // matches no branch, so nothing is loaded, no tab is highlighted, and the views keep
        // their layout defaults.
        try {
            // Tab 0 also replaces recordingDetails, although drumpad_list writes only to
            // recordings. This clears detail rows left in the static list by an earlier instance.
            if (selectedTab == 0) {
                recordings = new ArrayList<>();
                recordingDetails = new ArrayList<>();
                drumpad_list();
                ll1.setBackgroundResource(R.drawable.roundshape2);
                ll2.setBackgroundResource(R.drawable.roundshape1);

                ll3.setBackgroundResource(R.drawable.roundshape2);
                ll4.setBackgroundResource(R.drawable.roundshape2);

                ll5.setBackgroundResource(R.drawable.roundshape2);
                ll6.setBackgroundResource(R.drawable.roundshape2);
                ll7.setBackgroundResource(R.drawable.roundshape2);
                ll8.setBackgroundResource(R.drawable.roundshape2);

            } else if (selectedTab == 1) {
                // Tab 1 needs only recordingDetails, because drumpad_detail_list appends to
                // nothing else.
                recordingDetails = new ArrayList<>();
                drumpad_detail_list();
                ll1.setBackgroundResource(R.drawable.roundshape1);

                ll2.setBackgroundResource(R.drawable.roundshape2);
                ll3.setBackgroundResource(R.drawable.roundshape2);
                ll4.setBackgroundResource(R.drawable.roundshape2);
                ll5.setBackgroundResource(R.drawable.roundshape2);
                ll6.setBackgroundResource(R.drawable.roundshape2);
                ll7.setBackgroundResource(R.drawable.roundshape2);
                ll8.setBackgroundResource(R.drawable.roundshape2);

            } else if (selectedTab == 3) {
                // Tab 3 pairs recordings_electric_guitar with electric_list, the same pair the ll3
                // handler uses. This branch leaves recordingDetails as it was.
                recordings_electric_guitar = new ArrayList<>();
                electric_list();
                ll3.setBackgroundResource(R.drawable.roundshape1);

                ll1.setBackgroundResource(R.drawable.roundshape2);
                ll2.setBackgroundResource(R.drawable.roundshape2);
                ll4.setBackgroundResource(R.drawable.roundshape2);
                ll5.setBackgroundResource(R.drawable.roundshape2);
                ll6.setBackgroundResource(R.drawable.roundshape2);
                ll7.setBackgroundResource(R.drawable.roundshape2);
                ll8.setBackgroundResource(R.drawable.roundshape2);

            } else if (selectedTab == 4) {
                // Tabs 4 to 8 each recreate their own list and also recordingDetails, even though
                // their methods write only to their own list.
                recordings_roll_drum = new ArrayList<>();
                recordingDetails = new ArrayList<>();
                roll_list();
                ll4.setBackgroundResource(R.drawable.roundshape1);

                ll3.setBackgroundResource(R.drawable.roundshape2);
                ll7.setBackgroundResource(R.drawable.roundshape2);
                ll6.setBackgroundResource(R.drawable.roundshape2);
                ll1.setBackgroundResource(R.drawable.roundshape2);

                ll2.setBackgroundResource(R.drawable.roundshape2);
                ll5.setBackgroundResource(R.drawable.roundshape2);
                ll8.setBackgroundResource(R.drawable.roundshape2);

            } else if (selectedTab == 5) {
                recordings_flute = new ArrayList<>();
                recordingDetails = new ArrayList<>();
                flute_list();
                ll5.setBackgroundResource(R.drawable.roundshape1);

                ll6.setBackgroundResource(R.drawable.roundshape2);
                ll3.setBackgroundResource(R.drawable.roundshape2);
                ll4.setBackgroundResource(R.drawable.roundshape2);
                ll7.setBackgroundResource(R.drawable.roundshape2);
                ll2.setBackgroundResource(R.drawable.roundshape2);
                ll1.setBackgroundResource(R.drawable.roundshape2);
                ll8.setBackgroundResource(R.drawable.roundshape2);

            } else if (selectedTab == 6) {
                // Tab 6 pairs recordings_piano with guitar_recordings, which is the list that
                // method appends to. Creating a different list here would leave the method adding
                // to null.
                recordings_piano = new ArrayList<>();
                recordingDetails = new ArrayList<>();
                guitar_recordings();
                ll6.setBackgroundResource(R.drawable.roundshape1);

                ll5.setBackgroundResource(R.drawable.roundshape2);
                ll3.setBackgroundResource(R.drawable.roundshape2);
                ll4.setBackgroundResource(R.drawable.roundshape2);
                ll7.setBackgroundResource(R.drawable.roundshape2);
                ll2.setBackgroundResource(R.drawable.roundshape2);
                ll1.setBackgroundResource(R.drawable.roundshape2);
                ll8.setBackgroundResource(R.drawable.roundshape2);

            } else if (selectedTab == 7) {
                // Tab 7 pairs recordings_tanpura with piano_recordings, matching the list that
                // method appends to.
                recordings_tanpura = new ArrayList<>();
                recordingDetails = new ArrayList<>();
                piano_recordings();
                ll7.setBackgroundResource(R.drawable.roundshape1);

                ll5.setBackgroundResource(R.drawable.roundshape2);
                ll3.setBackgroundResource(R.drawable.roundshape2);
                ll4.setBackgroundResource(R.drawable.roundshape2);
                ll6.setBackgroundResource(R.drawable.roundshape2);
                ll2.setBackgroundResource(R.drawable.roundshape2);
                ll1.setBackgroundResource(R.drawable.roundshape2);
                ll8.setBackgroundResource(R.drawable.roundshape2);

            } else if (selectedTab == 8) {
                // Tab 8 pairs recordings_obrelix with obrelix_recordings and highlights ll8.
                recordings_obrelix = new ArrayList<>();
                recordingDetails = new ArrayList<>();
                obrelix_recordings();
                ll8.setBackgroundResource(R.drawable.roundshape1);

                ll5.setBackgroundResource(R.drawable.roundshape2);
                ll3.setBackgroundResource(R.drawable.roundshape2);
                ll4.setBackgroundResource(R.drawable.roundshape2);
                ll6.setBackgroundResource(R.drawable.roundshape2);
                ll2.setBackgroundResource(R.drawable.roundshape2);
                ll1.setBackgroundResource(R.drawable.roundshape2);
                ll7.setBackgroundResource(R.drawable.roundshape2);
            }
        } catch (OutOfMemoryError | StackOverflowError | Exception e) {
            e.printStackTrace();
        }

        // The ll1 handler selects tab number 1. A row tap in its list selects player 2.
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    recordingDetails = new ArrayList<>();
                    // Tapping ll1 lists the Tabla_Y folder as RecordingMeta rows. It is the
                    // only tab shown through RecordsAdapter, and it relies on recordingDetails
                    // being recreated on the line above.
                    drumpad_detail_list();

                    // Stored only after the list method returns, so that onCreate restores this
                    // same tab when the activity is opened again.
                    PlaybackState.selectedTab = 1;

                    ll2.setBackgroundResource(R.drawable.roundshape2);
                    ll1.setBackgroundResource(R.drawable.roundshape1);
                    ll3.setBackgroundResource(R.drawable.roundshape2);

                    ll4.setBackgroundResource(R.drawable.roundshape2);
                    ll5.setBackgroundResource(R.drawable.roundshape2);
                    ll6.setBackgroundResource(R.drawable.roundshape2);
                    ll7.setBackgroundResource(R.drawable.roundshape2);
                    ll8.setBackgroundResource(R.drawable.roundshape2);
                } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (RuntimeException re) {
                    re.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // ll3 is tab number 3: the electric folder, with player 3 on a row tap.
        ll3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // A fresh list is needed here because electric_list appends to
                    // recordings_electric_guitar and never clears it.
                    recordings_electric_guitar = new ArrayList<>();
                    electric_list();
                    PlaybackState.selectedTab = 3;

                    ll3.setBackgroundResource(R.drawable.roundshape1);
                    ll4.setBackgroundResource(R.drawable.roundshape2);
                    ll6.setBackgroundResource(R.drawable.roundshape2);

                    ll7.setBackgroundResource(R.drawable.roundshape2);
                    ll1.setBackgroundResource(R.drawable.roundshape2);
                    ll2.setBackgroundResource(R.drawable.roundshape2);

                    ll5.setBackgroundResource(R.drawable.roundshape2);
                    ll8.setBackgroundResource(R.drawable.roundshape2);
                } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (RuntimeException re) {
                    re.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // ll4 is tab number 4: the roll-up folder, with player 4 on a row tap.
        ll4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    recordings_roll_drum = new ArrayList<>();
                    roll_list();
                    PlaybackState.selectedTab = 4;

                    ll4.setBackgroundResource(R.drawable.roundshape1);
                    ll3.setBackgroundResource(R.drawable.roundshape2);
                    ll7.setBackgroundResource(R.drawable.roundshape2);

                    ll6.setBackgroundResource(R.drawable.roundshape2);
                    ll1.setBackgroundResource(R.drawable.roundshape2);

                    ll2.setBackgroundResource(R.drawable.roundshape2);
                    ll5.setBackgroundResource(R.drawable.roundshape2);
                    ll8.setBackgroundResource(R.drawable.roundshape2);
                } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (RuntimeException re) {
                    re.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // ll5 is tab number 5: the flute folder, with player 5 on a row tap.
        ll5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    recordings_flute = new ArrayList<>();
                    flute_list();
                    PlaybackState.selectedTab = 5;

                    ll5.setBackgroundResource(R.drawable.roundshape1);
                    ll6.setBackgroundResource(R.drawable.roundshape2);
                    ll3.setBackgroundResource(R.drawable.roundshape2);

                    ll4.setBackgroundResource(R.drawable.roundshape2);
                    ll7.setBackgroundResource(R.drawable.roundshape2);
                    ll2.setBackgroundResource(R.drawable.roundshape2);

                    ll1.setBackgroundResource(R.drawable.roundshape2);
                    ll8.setBackgroundResource(R.drawable.roundshape2);
                } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (RuntimeException re) {
                    re.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // ll6 is tab number 6. It creates recordings_piano because guitar_recordings fills and
        // displays that list, and its rows select player 6.
        ll6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    recordings_piano = new ArrayList<>();
                    guitar_recordings();
                    PlaybackState.selectedTab = 6;

                    ll6.setBackgroundResource(R.drawable.roundshape1);
                    ll5.setBackgroundResource(R.drawable.roundshape2);
                    ll3.setBackgroundResource(R.drawable.roundshape2);

                    ll4.setBackgroundResource(R.drawable.roundshape2);
                    ll7.setBackgroundResource(R.drawable.roundshape2);
                    ll2.setBackgroundResource(R.drawable.roundshape2);

                    ll1.setBackgroundResource(R.drawable.roundshape2);
                    ll8.setBackgroundResource(R.drawable.roundshape2);
                } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (RuntimeException re) {
                    re.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // ll7 is tab number 7. It creates recordings_tanpura because piano_recordings fills that
        // list, and its rows select player 7.
        ll7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    recordings_tanpura = new ArrayList<>();
                    piano_recordings();
                    PlaybackState.selectedTab = 7;

                    ll7.setBackgroundResource(R.drawable.roundshape1);
                    ll5.setBackgroundResource(R.drawable.roundshape2);
                    ll3.setBackgroundResource(R.drawable.roundshape2);

                    ll4.setBackgroundResource(R.drawable.roundshape2);
                    ll6.setBackgroundResource(R.drawable.roundshape2);
                    ll2.setBackgroundResource(R.drawable.roundshape2);

                    ll1.setBackgroundResource(R.drawable.roundshape2);
                    ll8.setBackgroundResource(R.drawable.roundshape2);
                } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (RuntimeException re) {
                    re.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // ll8 is tab number 8: the Obrelix folder, with player 8 on a row tap.
        ll8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    recordings_obrelix = new ArrayList<>();
                    obrelix_recordings();
                    PlaybackState.selectedTab = 8;

                    ll8.setBackgroundResource(R.drawable.roundshape1);
                    ll5.setBackgroundResource(R.drawable.roundshape2);
                    ll3.setBackgroundResource(R.drawable.roundshape2);

                    ll4.setBackgroundResource(R.drawable.roundshape2);
                    ll6.setBackgroundResource(R.drawable.roundshape2);
                    ll2.setBackgroundResource(R.drawable.roundshape2);

                    ll1.setBackgroundResource(R.drawable.roundshape2);
                    ll7.setBackgroundResource(R.drawable.roundshape2);
                } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (RuntimeException re) {
                    re.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The request comes from calling b() on a fresh e3.e_2.a_2 builder. adicon builds its own
        // request separately.
        e3.e_2 adRequest = new e3.e_2.a_2().b();
        // The load is started on every onCreate, and the callback below is the only place in this
        // class that assigns mInterstitialAd. Until it runs, the static field still holds whatever
        // an earlier instance stored.
        o3.a_2.b(this, getString(R.string.ad_id_interstitial), adRequest,
                new f3.d_2() {
                    @Override
                    public final void e(Object Ad) {
                        // The callback receives an Object and casts it to o3.a_2. It then calls c
                        // on it with a RecordsAdDismissCallback bound to this activity instance.
                        mInterstitialAd = (o3.a_2) Ad;
                        mInterstitialAd.c(new RecordsAdDismissCallback(Records_Activity.this));
                    }
                });

        try {
            layout = (FrameLayout) findViewById(R.id.ad_view_container);
            // adView must be assigned before adicon runs, because adicon calls setAdSize and a on
            // this.adView. If the container lookup fails, addView throws and adicon is skipped.
            adView = new e3.g_2(this);
            adView.setAdUnitId(getString(R.string.ad_id_banner));
            layout.addView(adView);
            adicon();
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        // The default back handling runs first. This activity then starts Activity_Obrelix_Main
        // explicitly and calls finish, so back goes to that main screen instead of whatever screen
        // lay below.
        super.onBackPressed();
        try {
            startActivity(new Intent(getApplicationContext(), Activity_Obrelix_Main.class));
            finish();
        } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException re) {
            re.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu_main items visible in the toolbar.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow reuses onBackPressed, so it also ends on Activity_Obrelix_Main. It returns
        // true without calling super.
        if (item.getItemId() == android.R.id.home) {
            try {
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        if (item.getItemId() == R.id.share_app) {
            // Builds a plain-text ACTION_SEND intent with a fixed message. Unlike rate_us, this
            // startActivity call has no catch around it.
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, "Hey! Check Out Hamonium Keyboard,Obrelix playing skills and helps you riyaz with Ragas, Obrelix Lite is the app for you." + "https://play.google.com/store/apps/details?id=com.solrivo.harmoniumkeyboard");
            startActivity(share);
        } else if (item.getItemId() == R.id.rate_us) {
            // Opens the store page with ACTION_VIEW. When no app can handle it, the toast below is
            // shown.
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.solrivo.harmoniumkeyboard");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException unused) {
                // Only a missing store app is handled here.
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        // Both share_app and rate_us fall through to the superclass result, and so does any other
        // menu item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lists the guitar folder into recordings_piano and shows it with TablaRecordsAdapter; a row
     * tap selects player 6. The caller must create recordings_piano first, because rows are only
     * appended to it.
     */
    public final void guitar_recordings() {
        try {
            // _ID must stay first in the projection, because every row reads it with getLong(0) to
            // build its content URI.
            String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE};
            orderBy = MediaStore.Audio.Media.TITLE + " DESC";
            Uri musicUri;
            // On Android Q and later, the primary external volume URI is used; older versions use
            // EXTERNAL_CONTENT_URI. Both row URIs below are built on this same base.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                musicUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            } else {
                musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }

            // The LIKE pattern wraps the directory name in %, so it matches any path that contains
            // it anywhere. Results are sorted by title in descending order: "b" comes before "a".
            cur_guitar =
                    music_guitar.query(musicUri, projection,
                            MediaStore.Audio.Media.DATA + " like ?",
                            new String[]{"%" + Activity_Obrelix_Main.guitarMusicDirectory + "%"},
                            orderBy);

            if (cur_guitar != null) {
                // A null cursor or an empty result skips the loop entirely. Only the checks on the
                // list below then decide what is shown.
                if (cur_guitar.moveToFirst()) {
                    do {
                        try {
                            // music_folder holds the TITLE column and music_name holds the DATA
                            // file path. The path is used only to read the file's modification
                            // time.
                            String music_folder = cur_guitar.getString(cur_guitar.getColumnIndex(MediaStore.Audio.Media.TITLE));
                            String music_name = cur_guitar.getString(cur_guitar.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
                            RecordingMeta contents_temp = new RecordingMeta();
                            contents_temp.name = music_folder;
                            File file = new File(music_name);
                            Date lastModDate = new Date(file.lastModified());
                            // The formatted last-modified date goes into date, and the
                            // duration goes into duration below. The setter-based lists use
                            // setDate and setDuration for the same values. lastModified() returns
                            // 0 for a missing or unreadable file, which formats as the epoch date.
                            contents_temp.date = new SimpleDateFormat("MMMM dd, yyyy").format(lastModDate);
                            // Appending the _ID from column 0 to the query's base URI gives the
                            // row's own content URI. The same URI is rebuilt on the next lines for
                            // the metadata read.
                            contents_temp.uri = ContentUris.withAppendedId(musicUri, cur_guitar.getLong(0));

                            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                            // Reads the file's metadata through its content URI instead of its
                            // path. A URI that cannot be opened throws here, and the row's catch
                            // skips the row.
                            mediaMetadataRetriever.setDataSource(Records_Activity.this, ContentUris.withAppendedId(musicUri, cur_guitar.getLong(0)));
                            String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            // extractMetadata returns null when the duration is missing, and
                            // parseLong then throws NumberFormatException. That is an
                            // IllegalArgumentException, so the catch below skips just this row.
                            long millSecond = Long.parseLong(duration);
                            String time = formatDuration(millSecond);
                            contents_temp.duration = time;

                            recordings_piano.add(contents_temp);
                        } catch (IllegalArgumentException | SecurityException e) {
                            e.printStackTrace();
                        }
                    } while (cur_guitar.moveToNext());
                }
            }
            // The null branch and the empty branch give the same result: the message is shown and
            // the list is hidden. Only a non-empty list gets a new adapter.
            if (recordings_piano == null) {
                empty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
            } else if (recordings_piano.size() != 0) {
                empty.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                // A new adapter is created for each call, so the RecyclerView shows only the list
                // this method just filled.
                TablaRecordsAdapter m_adapter = new TablaRecordsAdapter(this, recordings_piano);
                recyclerView.setAdapter(m_adapter);
                // This method and the other direct-field methods set the listener by assignment,
                // while the others use setItemClickListener.
                m_adapter.itemClickListener = new TablaRecordsAdapter.ItemClickListener() {
                    @Override
                    public final void onItemClick(int position) {
                        try {
                            // currentPath receives the row's title, not its file path or URI. The
                            // position comes from the adapter and indexes the same static list.
                            PlaybackState.currentPath = recordings_piano.get(position).name;
                            // Set before showAd, because sendData may run inside showAd and open
                            // the player matching this number (6 here).
                            selectedInstrumentPosition = 6;
                            showAd(Records_Activity.this);
                        } catch (OutOfMemoryError | RuntimeException re) {
                            re.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
            } else {
                empty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
            }
        } catch (OutOfMemoryError | RuntimeException re) {
            re.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the piano folder into recordings_tanpura and shows it with TablaRecordsAdapter; a row
     * tap selects player 7. It uses the RecordingMeta setters where guitar_recordings writes the
     * fields directly.
     */
    public final void piano_recordings() {
        try {
            String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE};
            orderBy = MediaStore.Audio.Media.TITLE + " DESC";
            Uri musicUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                musicUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            } else {
                musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }

            // Queries paths containing pianoKeyboardDirectory, sorted by descending title through
            // the orderBy value written just above.
            cur_piano =
                    music_piano.query(musicUri, projection,
                            MediaStore.Audio.Media.DATA + " like ?",
                            new String[]{"%" + Activity_Obrelix_Main.pianoKeyboardDirectory + "%"},
                            orderBy);

            if (cur_piano != null) {
                if (cur_piano.moveToFirst()) {
                    do {
                        try {
                            String music_folder = cur_piano.getString(cur_piano.getColumnIndex(MediaStore.Audio.Media.TITLE));
                            String music_name = cur_piano.getString(cur_piano.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
                            RecordingMeta contents_temp = new RecordingMeta();
                            contents_temp.setName(music_folder);
                            File file = new File(music_name);
                            Date lastModDate = new Date(file.lastModified());
                            // The date is the file's last-modified time, written with the full
                            // month name, a two-digit day and a four-digit year in the default
                            // locale.
                            contents_temp.setDate(new SimpleDateFormat("MMMM dd, yyyy").format(lastModDate));
                            contents_temp.setUri(ContentUris.withAppendedId(musicUri, cur_piano.getLong(0)));

                            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                            mediaMetadataRetriever.setDataSource(Records_Activity.this, ContentUris.withAppendedId(musicUri, cur_piano.getLong(0)));
                            String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            // A null duration throws NumberFormatException here, and the
                            // IllegalArgumentException catch below drops only that row.
                            long millSecond = Long.parseLong(duration);
                            String time = formatDuration(millSecond);
                            contents_temp.setDuration(time);

                            // Appends only, which is why both callers create recordings_tanpura
                            // before calling this method.
                            recordings_tanpura.add(contents_temp);
                        } catch (IllegalArgumentException | SecurityException e) {
                            e.printStackTrace();
                        }
                    } while (cur_piano.moveToNext());
                }
            }
            if (recordings_tanpura == null) {
                empty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
            } else if (recordings_tanpura.size() != 0) {
                empty.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                TablaRecordsAdapter m_adapter = new TablaRecordsAdapter(this, recordings_tanpura);
                recyclerView.setAdapter(m_adapter);
                m_adapter.setItemClickListener(new TablaRecordsAdapter.ItemClickListener() {
                    @Override
                    public final void onItemClick(int position) {
                        try {
                            PlaybackState.currentPath = recordings_tanpura.get(position).name;
                            // Player 7 opens Play_Piano_Recording_Activity in sendData.
                            selectedInstrumentPosition = 7;
                            showAd(Records_Activity.this);
                        } catch (OutOfMemoryError | RuntimeException re) {
                            re.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                empty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
            }
        } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException re) {
            re.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the Obrelix folder into recordings_obrelix, and a tap records position 8.
     * Unreadable rows are skipped one at a time.
     */
    public final void obrelix_recordings() {
        try {
            String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE};
            orderBy = MediaStore.Audio.Media.TITLE + " DESC";
            Uri musicUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                musicUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            } else {
                musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }

            // Matches any path containing obrelixDirectory, sorted by descending title.
            cur_harm = music_obrelix.query(musicUri, projection, MediaStore.Audio.Media.DATA + " like ?", new String[]{"%" + Activity_Obrelix_Main.obrelixDirectory + "%"}, orderBy);

            if (cur_harm != null) {
                if (cur_harm.moveToFirst()) {
                    do {
                        try {
                            String music_folder = cur_harm.getString(cur_harm.getColumnIndex(MediaStore.Audio.Media.TITLE));
                            String music_name = cur_harm.getString(cur_harm.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
                            RecordingMeta contents_temp = new RecordingMeta();
                            contents_temp.setName(music_folder);
                            File file = new File(music_name);
                            Date lastModDate = new Date(file.lastModified());
                            contents_temp.setDate(new SimpleDateFormat("MMMM dd, yyyy").format(lastModDate));
                            contents_temp.setUri(ContentUris.withAppendedId(musicUri, cur_harm.getLong(0)));

                            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                            // Duration comes from the content URI. An unreadable URI throws
                            // IllegalArgumentException or SecurityException, and the row catch
                            // drops that row.
                            mediaMetadataRetriever.setDataSource(Records_Activity.this, ContentUris.withAppendedId(musicUri, cur_harm.getLong(0)));
                            String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            long millSecond = Long.parseLong(duration);
                            String time = formatDuration(millSecond);
                            contents_temp.setDuration(time);

                            // recordings_obrelix must already exist; both callers create it just
                            // before calling this method.
                            recordings_obrelix.add(contents_temp);
                        } catch (IllegalArgumentException | SecurityException e) {
                            e.printStackTrace();
                        }
                    } while (cur_harm.moveToNext());
                }
            }
            if (recordings_obrelix == null) {
                empty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
            } else if (recordings_obrelix.size() != 0) {
                empty.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                TablaRecordsAdapter m_adapter = new TablaRecordsAdapter(this, recordings_obrelix);
                recyclerView.setAdapter(m_adapter);
                m_adapter.setItemClickListener(new TablaRecordsAdapter.ItemClickListener() {
                    @Override
                    public final void onItemClick(int position) {
                        try {
                            PlaybackState.currentPath = recordings_obrelix.get(position).name;
                            // Position 8 makes sendData open Play_Obrelix_Recording_Activity.
                            selectedInstrumentPosition = 8;
                            showAd(Records_Activity.this);
                        } catch (OutOfMemoryError | RuntimeException re) {
                            re.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                empty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
            }
        } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException re) {
            re.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the electric folder into recordings_electric_guitar for TablaRecordsAdapter; a row tap
     * selects player 3. Its row catch takes any Exception, so a row failure of any kind skips just
     * that row.
     */
    public final void electric_list() {
        try {
            String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE};
            orderBy = MediaStore.Audio.Media.TITLE + " DESC";

            Uri musicUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                musicUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            } else {
                musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }

            // Matches paths containing electricDrumDirectory, sorted by descending title from
            // orderBy.
            cur_elec = music_electric.query(musicUri, projection, MediaStore.Audio.Media.DATA + " like ?", new String[]{"%" + Activity_Obrelix_Main.electricDrumDirectory + "%"}, orderBy);

            if (cur_elec != null) {
                if (cur_elec.moveToFirst()) {
                    do {
                        try {
                        String music_folder = cur_elec.getString(cur_elec.getColumnIndex(MediaStore.Audio.Media.TITLE));
                        String music_name = cur_elec.getString(cur_elec.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
                        RecordingMeta contents_temp = new RecordingMeta();
                        contents_temp.setName(music_folder);
                        File file = new File(music_name);
                        Date lastModDate = new Date(file.lastModified());
                        contents_temp.setDate(new SimpleDateFormat("MMMM dd, yyyy").format(lastModDate));
                        contents_temp.setUri(ContentUris.withAppendedId(musicUri, cur_elec.getLong(0)));

                        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                        mediaMetadataRetriever.setDataSource(Records_Activity.this, ContentUris.withAppendedId(musicUri, cur_elec.getLong(0)));
                        String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        // A row whose duration or URI can't be read is skipped by the row's catch.
                        long millSecond = Long.parseLong(duration);
                        String time = formatDuration(millSecond);
                        contents_temp.setDuration(time);

                        // If recordings_electric_guitar were null, each add would throw and be
                        // caught per row. The null check below would then show the empty message.
                        recordings_electric_guitar.add(contents_temp);
                        } catch (OutOfMemoryError | Exception e) {
                            e.printStackTrace();
                        }
                    } while (cur_elec.moveToNext());
                }
            }
            if (recordings_electric_guitar == null) {
                empty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
            } else if (recordings_electric_guitar.size() != 0) {
                empty.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                TablaRecordsAdapter m_adapter = new TablaRecordsAdapter(this, recordings_electric_guitar);
                recyclerView.setAdapter(m_adapter);
                m_adapter.setItemClickListener(new TablaRecordsAdapter.ItemClickListener() {
                    @Override
                    public final void onItemClick(int position) {
                        try {
                            PlaybackState.currentPath = recordings_electric_guitar.get(position).name;
                            // Position 3 makes sendData open Play_Electric_Recording_Activity.
                            selectedInstrumentPosition = 3;
                            showAd(Records_Activity.this);
                        } catch (OutOfMemoryError | Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                empty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
            }
        } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException re) {
            re.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the flute folder into recordings_flute; a row tap selects player 5. Fields are written
     * directly, and the broad row catch skips any failing row.
     */
    public final void flute_list() {
        try {
            String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE};
            orderBy = MediaStore.Audio.Media.TITLE + " DESC";

            Uri musicUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                musicUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            } else {
                musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }

            // Matches paths containing flutesDirectory, sorted by descending title.
            cur_flute = music_flute.query(musicUri, projection, MediaStore.Audio.Media.DATA + " like ?", new String[]{"%" + Activity_Obrelix_Main.flutesDirectory + "%"}, orderBy);

            if (cur_flute != null) {
                if (cur_flute.moveToFirst()) {
                    do {
                        try {
                        String music_folder = cur_flute.getString(cur_flute.getColumnIndex(MediaStore.Audio.Media.TITLE));
                        String music_name = cur_flute.getString(cur_flute.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
                        RecordingMeta contents_temp = new RecordingMeta();
                        contents_temp.name = music_folder;
                        File file = new File(music_name);
                        Date lastModDate = new Date(file.lastModified());
                        contents_temp.date = new SimpleDateFormat("MMMM dd, yyyy").format(lastModDate);
                        contents_temp.uri = ContentUris.withAppendedId(musicUri, cur_flute.getLong(0));

                        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                        mediaMetadataRetriever.setDataSource(Records_Activity.this, ContentUris.withAppendedId(musicUri, cur_flute.getLong(0)));
                        String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        // A row whose duration or URI can't be read is skipped by the row's catch.
                        long millSecond = Long.parseLong(duration);
                        String time = formatDuration(millSecond);
                        contents_temp.duration = time;

                        // Appends to the static recordings_flute that the ll5 handler or the tab 5
                        // restore branch created.
                        recordings_flute.add(contents_temp);
                        } catch (OutOfMemoryError | Exception e) {
                            e.printStackTrace();
                        }
                    } while (cur_flute.moveToNext());
                }
            }
            if (recordings_flute == null) {
                empty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
            } else if (recordings_flute.size() != 0) {
                empty.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                TablaRecordsAdapter m_adapter = new TablaRecordsAdapter(this, recordings_flute);
                recyclerView.setAdapter(m_adapter);
                m_adapter.itemClickListener = new TablaRecordsAdapter.ItemClickListener() {
                    @Override
                    public final void onItemClick(int position) {
                        try {
                            PlaybackState.currentPath = recordings_flute.get(position).name;
                            // Position 5 makes sendData open Play_Flute_Recording_Activity.
                            selectedInstrumentPosition = 5;
                            showAd(Records_Activity.this);
                        } catch (OutOfMemoryError | RuntimeException re) {
                            re.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
            } else {
                empty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
            }
        } catch (OutOfMemoryError | RuntimeException re) {
            re.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the roll-up folder into recordings_roll_drum; a row tap selects player 4. It follows
     * the same query, row and display steps as flute_list.
     */
    public final void roll_list() {
        try {
            String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE};
            orderBy = MediaStore.Audio.Media.TITLE + " DESC";
            Uri musicUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                musicUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            } else {
                musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }

            // Matches paths containing rollUpDrumDirectory, sorted by descending title.
            cur_roll = music_roll.query(musicUri, projection, MediaStore.Audio.Media.DATA + " like ?", new String[]{"%" + Activity_Obrelix_Main.rollUpDrumDirectory + "%"}, orderBy);

            if (cur_roll != null) {
                if (cur_roll.moveToFirst()) {
                    do {
                        try {
                        String music_folder = cur_roll.getString(cur_roll.getColumnIndex(MediaStore.Audio.Media.TITLE));
                        String music_name = cur_roll.getString(cur_roll.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
                        RecordingMeta contents_temp = new RecordingMeta();
                        contents_temp.name = music_folder;
                        File file = new File(music_name);
                        Date lastModDate = new Date(file.lastModified());
                        contents_temp.date = new SimpleDateFormat("MMMM dd, yyyy").format(lastModDate);
                        contents_temp.uri = ContentUris.withAppendedId(musicUri, cur_roll.getLong(0));

                        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                        mediaMetadataRetriever.setDataSource(Records_Activity.this, ContentUris.withAppendedId(musicUri, cur_roll.getLong(0)));
                        String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        // A row whose duration or URI can't be read is skipped by the row's catch.
                        long millSecond = Long.parseLong(duration);
                        String time = formatDuration(millSecond);
                        contents_temp.duration = time;

                        recordings_roll_drum.add(contents_temp);
                        } catch (OutOfMemoryError | Exception e) {
                            e.printStackTrace();
                        }
                    } while (cur_roll.moveToNext());
                }
            }
            if (recordings_roll_drum == null) {
                empty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
            } else if (recordings_roll_drum.size() != 0) {
                empty.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                TablaRecordsAdapter m_adapter = new TablaRecordsAdapter(this, recordings_roll_drum);
                recyclerView.setAdapter(m_adapter);
                m_adapter.itemClickListener = new TablaRecordsAdapter.ItemClickListener() {
                    @Override
                    public final void onItemClick(int position) {
                        try {
                            PlaybackState.currentPath = recordings_roll_drum.get(position).name;
                            // Position 4 makes sendData open Play_Roll_Up_Recording_Activity.
                            selectedInstrumentPosition = 4;
                            showAd(Records_Activity.this);
                        } catch (OutOfMemoryError | Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
            } else {
                empty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
            }
        } catch (OutOfMemoryError | RuntimeException re) {
            re.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the DrumPad folder into recordings; a row tap selects player 1. Unlike the other list
     * methods, it passes its sort clause inline and leaves orderBy untouched.
     */
    public final void drumpad_list() {
        try {
            String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE};

            Uri musicUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                musicUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            } else {
                musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }

            // Same descending title order as the other lists, written inline instead of through
            // orderBy.
            cur_drum = music_drum.query(musicUri, projection, MediaStore.Audio.Media.DATA + " like ?", new String[]{"%" + Activity_Obrelix_Main.drumPadDirectory + "%"}, MediaStore.Audio.Media.TITLE + " DESC");

            if (cur_drum != null) {
                if (cur_drum.moveToFirst()) {
                    do {
                        try {
                        // The literals "title" and "_data" are the values of MediaStore's TITLE
                        // and DATA columns, so these lookups read the same columns as in the other
                        // methods.
                        String music_folder = cur_drum.getString(cur_drum.getColumnIndex("title"));
                        String music_name = cur_drum.getString(cur_drum.getColumnIndex("_data"));
                        RecordingMeta contents_temp = new RecordingMeta();
                        contents_temp.name = music_folder;
                        File file = new File(music_name);
                        Date lastModDate = new Date(file.lastModified());
                        contents_temp.date = new SimpleDateFormat("MMMM dd, yyyy").format(lastModDate);
                        contents_temp.uri = ContentUris.withAppendedId(musicUri, cur_drum.getLong(0));

                        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                        mediaMetadataRetriever.setDataSource(Records_Activity.this, ContentUris.withAppendedId(musicUri, cur_drum.getLong(0)));
                        String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        // A row whose duration or URI can't be read is skipped by the row's catch.
                        long millSecond = Long.parseLong(duration);
                        String time = formatDuration(millSecond);
                        contents_temp.duration = time;
                        recordings.add(contents_temp);
                        } catch (OutOfMemoryError | Exception e) {
                            e.printStackTrace();
                        }
                    } while (cur_drum.moveToNext());
                }
            }
            if (recordings == null) {
                empty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
            } else if (recordings.size() != 0) {
                empty.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                TablaRecordsAdapter m_adapter = new TablaRecordsAdapter(this, recordings);
                recyclerView.setAdapter(m_adapter);
                m_adapter.itemClickListener = new TablaRecordsAdapter.ItemClickListener() {
                    @Override
                    public final void onItemClick(int position) {
                        try {
                            PlaybackState.currentPath = recordings.get(position).name;
                            // Position 1 makes sendData open Play_DrumPad_Recording_Activity.
                            selectedInstrumentPosition = 1;
                            showAd(Records_Activity.this);
                        } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (RuntimeException re) {
                            re.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
            } else {
                empty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
            }
        } catch (OutOfMemoryError | RuntimeException re) {
            re.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the files whose path contains ludWingDirectory into recordingDetails and shows them
     * through RecordsAdapter; a row tap selects player 2.
     */
    public final void drumpad_detail_list() {
        try {
            String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE};
            orderBy = MediaStore.Audio.Media.TITLE + " DESC";

            Uri musicUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                musicUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            } else {
                musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            // This query uses cursor_y and music_tabla_y, but filters on ludWingDirectory.
            cursor_y = music_tabla_y.query(musicUri, projection, MediaStore.Audio.Media.DATA + " like ?", new String[]{"%" + Activity_Obrelix_Main.ludWingDirectory + "%"}, orderBy);

            if (cursor_y != null) {
                if (cursor_y.moveToFirst()) {
                    do {
                        try {
                        String music_folder = cursor_y.getString(cursor_y.getColumnIndex("title"));
                        String music_name = cursor_y.getString(cursor_y.getColumnIndex("_data"));
                        RecordingMeta contents_temp = new RecordingMeta();
                        contents_temp.setName(music_folder);
                        File file = new File(music_name);
                        Date lastModDate = new Date(file.lastModified());
                        contents_temp.setDate(new SimpleDateFormat("MMMM dd, yyyy").format(lastModDate));
                        contents_temp.setUri(ContentUris.withAppendedId(musicUri, cursor_y.getLong(0)));

                        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                        mediaMetadataRetriever.setDataSource(Records_Activity.this, ContentUris.withAppendedId(musicUri, cursor_y.getLong(0)));
                        String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        // A row whose duration or URI can't be read is skipped by the row's catch.
                        long millSecond = Long.parseLong(duration);
                        String time = formatDuration(millSecond);
                        contents_temp.setDuration(time);
                        // recordingDetails is shared with the restore branches, which recreate it.
                        // When it is null, each add fails inside the row catch and the empty
                        // message is shown.
                        recordingDetails.add(contents_temp);
                        } catch (OutOfMemoryError | Exception e) {
                            e.printStackTrace();
                        }
                    } while (cursor_y.moveToNext());
                }
            }
            if (recordingDetails == null) {
                empty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
            } else if (recordingDetails.size() != 0) {
                empty.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                // recordingDetails is shown through RecordsAdapter, with that adapter's own
                // listener type.
                RecordsAdapter m_adapter = new RecordsAdapter(this, recordingDetails);
                recyclerView.setAdapter(m_adapter);
                m_adapter.setItemClickListener(new RecordsAdapter.RecordItemClickListener() {
                    @Override
                    public final void onItemClick(int position) {
                        try {
                            PlaybackState.currentPath = recordingDetails.get(position).name;
                            // Position 2 makes sendData open Play_Ludwing_Recording_Activity.
                            selectedInstrumentPosition = 2;
                            showAd(Records_Activity.this);
                        } catch (OutOfMemoryError | Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                empty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
            }
        } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException re) {
            re.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Computes the screen width in density-independent pixels and passes it, with a new request,
     * through e3.f_2.a to size adView. It needs adView assigned first, as onCreate does.
     */
    public final void adicon() {
        try {
            e3.e_2.a_2 adRequestBuilder = new e3.e_2.a_2();
            // This request is built by passing the builder to the e3.e_2 constructor, not through
            // b() as in onCreate.
            e3.e_2 adRequest = new e3.e_2(adRequestBuilder);
            e3.f_2 adSize;
            // Starts at 0, so if reading the display metrics throws, the width passed to e3.f_2.a
            // is 0.
            int adWidth = 0;
            try {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                // Pixels divided by density gives dp, truncated by the int cast. For example, 1080
                // px at density 2.75 gives 392.7, which becomes 392.
                adWidth = (int) (widthPixels / density);
            } catch (Exception e) {
                e.printStackTrace();
            }
            adSize = e3.f_2.a(this, adWidth);
            this.adView.setAdSize(adSize);
            this.adView.a(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Formats a duration in milliseconds as mm:ss, or hh:mm:ss when it reaches an hour.
    public final String formatDuration(long duration) {
        // The arithmetic runs on an int copy of the milliseconds. Hours use integer division,
        // minutes take the remainder after dividing by 60, and seconds come from the milliseconds
        // within the current minute.
        int time = (int) duration;
        int hours = time / (3600 * 1000);
        int remainingMinutes = time / (60 * 1000) % 60;
        int remainingSeconds = (time % (60 * 1000)) / 1000;
        // Example: 3,725,000 ms gives 1 hour, 62 % 60 = 2 minutes and 5 seconds, so "01:02:05".
        // 95,000 ms gives 0 hours, so the short form "01:35". Hours are not capped, so 100 hours
        // prints three digits.
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, remainingMinutes, remainingSeconds);
        } else {
            return String.format("%02d:%02d", remainingMinutes, remainingSeconds);
        }
    }

    /**
     * Opens the player activity matching selectedInstrumentPosition and finishes this one, so the
     * list screen leaves the back stack. Any value outside 1 to 8 matches no branch, and nothing
     * happens.
     */
    public final void sendData() {
        try {
            // Position 1 (the DrumPad list) opens Play_DrumPad_Recording_Activity and position 2
            // (the LudWing list, recordingDetails) opens Play_Ludwing_Recording_Activity.
            if (selectedInstrumentPosition == 1) {
                try {
                    // Each branch uses the application context, then finish(). If startActivity
                    // throws, finish is skipped and the error is only printed.
                    startActivity(new Intent(getApplicationContext(), Play_DrumPad_Recording_Activity.class));
                    finish();
                } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (RuntimeException re) {
                    re.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (selectedInstrumentPosition == 2) {
                try {
                    startActivity(new Intent(getApplicationContext(), Play_Ludwing_Recording_Activity.class));
                    finish();
                } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (RuntimeException re) {
                    re.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (selectedInstrumentPosition == 3) {
                try {
                    startActivity(new Intent(getApplicationContext(), Play_Electric_Recording_Activity.class));
                    finish();
                } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (RuntimeException re) {
                    re.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (selectedInstrumentPosition == 4) {
                try {
                    startActivity(new Intent(getApplicationContext(), Play_Roll_Up_Recording_Activity.class));
                    finish();
                } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (RuntimeException re) {
                    re.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (selectedInstrumentPosition == 5) {
                try {
                    startActivity(new Intent(getApplicationContext(), Play_Flute_Recording_Activity.class));
                    finish();
                } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (RuntimeException re) {
                    re.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (selectedInstrumentPosition == 6) {
                try {
                    startActivity(new Intent(getApplicationContext(), Play_Guitar_Recording_Activity.class));
                    finish();
                } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (RuntimeException re) {
                    re.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (selectedInstrumentPosition == 7) {
                try {
                    startActivity(new Intent(getApplicationContext(), Play_Piano_Recording_Activity.class));
                    finish();
                } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (RuntimeException re) {
                    re.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (selectedInstrumentPosition == 8) {
                try {
                    startActivity(new Intent(getApplicationContext(), Play_Obrelix_Recording_Activity.class));
                    finish();
                } catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (RuntimeException re) {
                    re.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
