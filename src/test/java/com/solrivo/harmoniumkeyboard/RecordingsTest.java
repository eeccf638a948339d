/*
 * Holds the shared fixtures for the recordings tests and checks the screens that list recordings.
 * The arrays TABS, PREFIX and PLAYERS share one tab order; record inserts a file into the media
 * store and registers its length with the shadow retriever and player, and showTab picks a tab as
 * a user would. The tests open the tabbed recordings screen from the main menu, the chip screen
 * from the drum set and the fragment screen directly, and check sorting, durations, dates, taps
 * that open a player with PlaybackState set, sharing, back navigation, that queries leave the main
 * thread, and that recordings without a length are left out. setUp must run before each test,
 * since PlaybackState, the interstitial fields and the AsyncTask executor are static and outlive a
 * single test.
 */
package com.solrivo.harmoniumkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solrivo.harmoniumkeyboard.InstrumentRecording.*;
import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;
import com.solrivo.harmoniumkeyboard.recording.Recording_Fragment_Activity_Activity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import mediastore.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import playback.PlaybackState;

@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {
    /**
     * Index i of this array, PREFIX and PLAYERS always names the same instrument; PlayersTest's
     * TITLES follows the same order.
     */
    static final String[] TABS = {"Obrelix", "Piano", "DrumPad", "Ludwing", "Ele Drum", "Roll Up", "Flute", "Guitar"};
    /**
     * File name prefixes of each instrument's recordings; the screens show a title as the file
     * name without ".mp3", so "piano_100.mp3" is listed as piano_100.
     */
    static final String[] PREFIX = {"Harmomium_", "piano_", "DrumPad_", "LudWing_", "Electric_Drum_", "Roll_Up_Drum_", "Flute_", "Guitar_"};
    static final Class<?>[] PLAYERS = {Play_Obrelix_Recording_Activity.class, Play_Piano_Recording_Activity.class,
            Play_DrumPad_Recording_Activity.class, Play_Ludwing_Recording_Activity.class, Play_Electric_Recording_Activity.class,
            Play_Roll_Up_Recording_Activity.class, Play_Flute_Recording_Activity.class, Play_Guitar_Recording_Activity.class};

    /** Records_Activity's chips lltypes1..8, and the tab (folder, player) each one lists. */
    static final int[] CHIPS = {R.id.lltypes1, R.id.lltypes2, R.id.lltypes3, R.id.lltypes4, R.id.lltypes5, R.id.lltypes6, R.id.lltypes7, R.id.lltypes8};
    /**
     * Chip c lists tab TAB_OF_CHIP[c]: the first chip, lltypes1, lists tab 2 (DrumPad) and the
     * seventh, lltypes7, lists tab 1 (Piano), so chips and tabs differ in order.
     */
    static final int[] TAB_OF_CHIP = {2, 3, 4, 5, 6, 7, 1, 0};

    @Before
    public void setUp() throws Exception {
        Host.prepare(true);
        // PlaybackState is static and read by every screen, so it is put back to a known start;
        // the tests later read currentPath, selectedUri and autoPlay to see what a tap chose, and
        // sourceMode with selectedInstrument to steer back navigation.
        PlaybackState.currentPath = null;
        PlaybackState.selectedUri = null;
        PlaybackState.autoPlay = false;
        PlaybackState.selectedInstrument = 0;
        PlaybackState.sourceMode = 0;
        PlaybackState.selectedTab = 0;
        // Interstitials left loaded by an earlier test would close into that test's screens.
        Records_Activity.mInterstitialAd = null;
        ObrelixRecordingsFragment.interstitialAd = PianoRecordingsFragment.interstitialAd = DrumPadRecordingsFragment.interstitialAd = null;
        LudwigRecordingsFragment.interstitialAd = ElectricRecordingFragment.interstitialAd = RollUpRecordingsFragment.interstitialAd = null;
        FluteRecordingFragment.interstitialAd = GuitarRecordingsFragment.interstitialAd = null;
        // The lists' AsyncTasks run their empty background step at once, as a fast device does.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** The folder of tab i, as the main menu set it. */
    static String folder(int i) {
        // Reads the directory fields at call time; the tests call it only after Host.launch, so
        // the fields are read once the menu has set them.
        return new String[]{Activity_Obrelix_Main.obrelixDirectory, Activity_Obrelix_Main.pianoKeyboardDirectory,
                Activity_Obrelix_Main.drumPadDirectory, Activity_Obrelix_Main.ludWingDirectory,
                Activity_Obrelix_Main.electricDrumDirectory, Activity_Obrelix_Main.rollUpDrumDirectory,
                Activity_Obrelix_Main.flutesDirectory, Activity_Obrelix_Main.guitarMusicDirectory}[i];
    }

    /** Inserts a recording as the instrument screens do, and lets the device know its length (none if negative). */
    static Uri record(String folder, String displayName, long durationMs) {
        Context ctx = RuntimeEnvironment.getApplication();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, displayName);
        values.put(MediaStore.Audio.Media.RELATIVE_PATH, folder);
        // The folder goes in RELATIVE_PATH and the name in DISPLAY_NAME; the content URI returned
        // here is what the lists and players later report as selected and share.
        Uri uri = ctx.getContentResolver().insert(MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
        // A negative length registers nothing, so no duration is known for the file and the
        // screens leave it out; a length of zero still registers a zero duration.
        if (durationMs >= 0) {
            // The retriever and the player are both keyed by the same DataSource built from the
            // URI, so a list's duration and a player's total agree; the cast to int would overflow
            // past Integer.MAX_VALUE ms, about 24.8 days.
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(ctx, uri), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ctx, uri), new ShadowMediaPlayer.MediaInfo((int) durationMs, 0));
        }
        return uri;
    }

    static String dateOf(Uri uri) {
        // Reads the _data column the store fills in for the inserted row and formats that file's
        // modification time as full month name, two-digit day and four-digit year, in the default
        // locale, as the rows are expected to show it.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            c.moveToFirst();
            return new SimpleDateFormat("MMMM dd, yyyy").format(new Date(new File(c.getString(0)).lastModified()));
        }
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Each call taps the button again and takes the newly started screen, so a test that adds
     * recordings after a first visit calls it again to see them listed.
     */
    static Recording_Fragment_Activity_Activity openMyRecordings(Activity menu) {
        menu.findViewById(R.id.myharmonium).performClick();
        return Host.next(menu, Recording_Fragment_Activity_Activity.class);
    }

    /** Selects tab i as a user taps it, and gives back its fragment's view. */
    static View showTab(Recording_Fragment_Activity_Activity screen, int i) {
        TabLayout tabs = screen.findViewById(R.id.tabs);
        // Clicks the tab's own view rather than setting the pager, so the tab's listener runs as
        // for a user; 100 ms of idling lets the page change and the list load before the checks.
        tabs.getTabAt(i).view.performClick();
        Host.idleFor(100);
        ViewPager pager = screen.findViewById(R.id.viewpager);
        assertEquals(i, pager.getCurrentItem());
        assertEquals(TABS[i], tabs.getTabAt(i).getText().toString());
        // The view comes from the adapter's getItem(i) fragment; the tests read its list, so that
        // fragment must be the one the pager shows.
        Fragment fragment = ((Recording_Fragment_Activity_Activity.TabAdapter) pager.getAdapter()).getItem(i);
        return fragment.getView();
    }

    @Test
    public void myRecordingsListsEachInstrumentsFolderInItsTab() throws Exception {
        Activity menu = Host.launch();
        // Opened before any recording exists, so every tab should show both its empty layout and
        // its no-data text.
        Recording_Fragment_Activity_Activity empty = openMyRecordings(menu);
        for (int i = 0; i < 8; i++) {
            View tab = showTab(empty, i);
            assertEquals(TABS[i], View.VISIBLE, tab.findViewById(R.id.llempty).getVisibility());
            assertEquals(TABS[i], View.VISIBLE, tab.findViewById(R.id.tvnodate).getVisibility());
        }
        Uri[][] uris = new Uri[8][];
        for (int i = 0; i < 8; i++) {
            // Each folder gets 100 and 200, with 200 inserted second; the list must still put 200
            // first, since it sorts by title descending and not by insertion.
            uris[i] = new Uri[]{record(folder(i), PREFIX[i] + "100.mp3", 65_000), record(folder(i), PREFIX[i] + "200.mp3", 3_725_000)};
        }
        // A fresh screen is opened because the first one loaded its lists while every folder was
        // empty.
        Recording_Fragment_Activity_Activity screen = openMyRecordings(menu);
        for (int i = 0; i < 8; i++) {
            View tab = showTab(screen, i);
            RecyclerView list = tab.findViewById(R.id.recycler_view);
            assertEquals(TABS[i], View.VISIBLE, list.getVisibility());
            assertEquals(TABS[i], 2, list.getAdapter().getItemCount());
            // Sorted by title, last first.
            View first = list.getChildAt(0), second = list.getChildAt(1);
            assertEquals(PREFIX[i] + "200", text(first, R.id.title));
            // 3 725 000 ms is 1 h 2 min 5 s, shown with hours as 01:02:05, while 65 000 ms has no
            // whole hour and shows only minutes and seconds, 01:05.
            assertEquals("01:02:05", text(first, R.id.duration));
            assertEquals(dateOf(uris[i][1]), text(first, R.id.date));
            assertEquals(PREFIX[i] + "100", text(second, R.id.title));
            assertEquals("01:05", text(second, R.id.duration));
        }
    }

    @Test
    public void tappingARecordingOpensItsInstrumentsPlayerOnIt() throws Exception {
        Activity menu = Host.launch();
        Uri[] chosen = new Uri[8];
        for (int i = 0; i < 8; i++) {
            record(folder(i), PREFIX[i] + "200.mp3", 2_000);
            chosen[i] = record(folder(i), PREFIX[i] + "100.mp3", 1_000);
        }
        Recording_Fragment_Activity_Activity screen = openMyRecordings(menu);
        for (int i = 0; i < 8; i++) {
            RecyclerView list = showTab(screen, i).findViewById(R.id.recycler_view);
            // Child 1 is the 100 recording, second in the descending title order, so the chosen
            // URI is the one record returned for 100.
            list.getChildAt(1).performClick();
            // The interstitial stand-in shows, is dismissed, and its callback opens the player.
            Host.idle();
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(TABS[i], PLAYERS[i].getName(), started.getComponent().getClassName());
            // The title without extension is stored as currentPath and the URI as selectedUri, and
            // autoPlay set true tells the player to start at once.
            assertEquals(PREFIX[i] + "100", PlaybackState.currentPath);
            assertEquals(chosen[i], PlaybackState.selectedUri);
            assertTrue(PlaybackState.autoPlay);
        }
    }

    @Test
    public void aRowsShareButtonSharesItsFileAndTheMenuSharesAndRatesTheApp() throws Exception {
        Activity menu = Host.launch();
        Uri piano = record(folder(1), "piano_1.mp3", 1_000);
        Uri drumPad = record(folder(2), "DrumPad_1.mp3", 1_000);
        Recording_Fragment_Activity_Activity screen = openMyRecordings(menu);
        // Piano and DrumPad are both kept alive by the pager; each shares its own row.
        View pianoTab = showTab(screen, 1), drumTab = showTab(screen, 2);
        // Each pair holds a tab's view and the URI of its only recording, so each share can be
        // matched to its own file.
        for (Object[] tab : new Object[][]{{pianoTab, piano}, {drumTab, drumPad}}) {
            RecyclerView list = ((View) tab[0]).findViewById(R.id.recycler_view);
            // The row's time view carries the share action; it starts a chooser wrapping a SEND
            // intent whose EXTRA_STREAM is the row's URI.
            list.getChildAt(0).findViewById(R.id.time).performClick();
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(tab[1], send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        assertAppShareAndRate(screen);
    }

    /** The menu's share and rate items, as every recordings screen and player offers them. */
    static void assertAppShareAndRate(Activity screen) {
        // The app's store address: share must end its text with it, and rate must open exactly it
        // as the intent data.
        String store = "https://play.google.com/store/apps/details?id=com.solrivo.harmoniumkeyboard";
        shadowOf(screen).clickMenuItem(R.id.share_app);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));
        shadowOf(screen).clickMenuItem(R.id.rate_us);
        Intent rate = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(store), rate.getData());
    }

    @Test
    public void recordsScreenFromTheDrumSetListsTheFoldersAndOpensTheirPlayers() throws Exception {
        Activity menu = Host.launch();
        Uri[] chosen = new Uri[8];
        for (int i = 0; i < 8; i++) {
            record(folder(i), PREFIX[i] + "200.mp3", 2_000);
            chosen[i] = record(folder(i), PREFIX[i] + "100.mp3", 1_000);
        }
        // Reached through the drum set screen's music button rather than the main menu's
        // recordings button.
        menu.findViewById(R.id.drumpad).performClick();
        Activity drumSet = Host.next(menu, com.solrivo.harmoniumkeyboard.drumset.DrumSetActivity.class);
        drumSet.findViewById(R.id.drummusic).performClick();
        Records_Activity screen = Host.next(drumSet, Records_Activity.class);
        assertAppShareAndRate(screen);
        for (int c = 0; c < 8; c++) {
            int t = TAB_OF_CHIP[c];
            // Chips are tapped in their own order, so chip c shows tab TAB_OF_CHIP[c]; its list
            // holds both recordings, 200 first, and 2 000 ms shows as 00:02.
            screen.findViewById(CHIPS[c]).performClick();
            Host.idleFor(100);
            RecyclerView list = screen.findViewById(R.id.recycler_view);
            assertEquals(TABS[t], 2, list.getAdapter().getItemCount());
            assertEquals(PREFIX[t] + "200", text(list.getChildAt(0), R.id.title));
            assertEquals("00:02", text(list.getChildAt(0), R.id.duration));
            list.getChildAt(1).performClick();
            Host.idle();
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(TABS[t], PLAYERS[t].getName(), started.getComponent().getClassName());
            assertEquals(PREFIX[t] + "100", PlaybackState.currentPath);
            assertEquals(chosen[t], PlaybackState.selectedUri);
            assertTrue(PlaybackState.autoPlay);
            // Tapping a row finishes the chip screen, so a new one is built below before the next
            // chip is tried.
            assertTrue(screen.isFinishing());
            screen = Robolectric.buildActivity(Records_Activity.class).setup().get();
            Host.idleFor(100);
            // Opened again, the screen shows the last chip's list.
            assertEquals(TABS[t], PREFIX[t] + "200", text(((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(0), R.id.title));
        }
    }

    @Test
    public void myRecordingFragmentScreenShowsEachListAndGoesBackToItsInstrument() throws Exception {
        Activity menu = Host.launch();
        // Buttons in tab order, so button i should show tab i's folder and its single 100
        // recording.
        int[] buttons = {R.id.obrelix, R.id.piano, R.id.drumpad, R.id.LudWing, R.id.elec, R.id.RollUpDrum, R.id.flut, R.id.guitar};
        for (int i = 0; i < 8; i++) {
            record(folder(i), PREFIX[i] + "100.mp3", 1_000);
        }
        My_Recording_Fragment_Activity screen = Robolectric.buildActivity(My_Recording_Fragment_Activity.class).setup().get();
        for (int i = 0; i < 8; i++) {
            screen.findViewById(buttons[i]).performClick();
            Host.idleFor(100);
            // The shown fragment is looked up in R.id.layout again after each tap, so the list
            // read is the one the last button put there.
            Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.layout);
            RecyclerView list = shown.getView().findViewById(R.id.recycler_view);
            assertEquals(TABS[i], 1, list.getAdapter().getItemCount());
            assertEquals(PREFIX[i] + "100", text(list.getChildAt(0), R.id.title));
        }
        assertAppShareAndRate(screen);
        // Back goes to the instrument screen the state names, else to the main menu.
        Object[][] backs = {{1, 2, com.solrivo.harmoniumkeyboard.drumset.DrumSetActivity.class},
                {1, 5, com.solrivo.harmoniumkeyboard.Flutes.FluteActivity.class},
                {1, 8, com.solrivo.harmoniumkeyboard.guitar.Guitar_Activity.class}, {0, 2, Activity_Obrelix_Main.class}};
        // Each row gives sourceMode, selectedInstrument and the expected target: with sourceMode
        // 1, instruments 2, 5 and 8 lead to the drum set, flute and guitar screens, while
        // sourceMode 0 with instrument 2 leads to the main menu.
        for (Object[] back : backs) {
            PlaybackState.sourceMode = (Integer) back[0];
            PlaybackState.selectedInstrument = (Integer) back[1];
            // Built only after the state is set, since the screen may read it when created as well
            // as on back.
            My_Recording_Fragment_Activity from = Robolectric.buildActivity(My_Recording_Fragment_Activity.class).setup().get();
            from.onBackPressed();
            assertTrue(from.isFinishing());
            assertEquals(((Class<?>) back[2]).getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The device's media store, noting whether a query ran on the main thread. */
    public static class WatchedMediaStore extends MediaStoreProvider {
        /**
         * volatile because queries may run on a worker thread while the test reads the flag; the
         * |= below keeps it true once any main-thread query has happened.
         */
        static volatile boolean queriedOnMain;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            queriedOnMain |= Looper.myLooper() == Looper.getMainLooper();
            return super.query(uri, projection, selection, selectionArgs, sortOrder);
        }
    }

    @Test
    public void eachTabReadsItsRecordingsOffTheMainThread() throws Exception {
        // Registered for the media authority so every query the screens make passes through the
        // main-thread check.
        Robolectric.setupContentProvider(WatchedMediaStore.class, "media");
        Activity menu = Host.launch();
        for (int i = 0; i < 8; i++) {
            record(folder(i), PREFIX[i] + "100.mp3", 1_000);
        }
        // As on a device, the lists' background step runs on a worker thread.
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            Thread worker = new Thread(r);
            worker.start();
            try {
                // join waits for the worker, so the task still ends before execute returns and the
                // lists fill as with the inline executor; only the thread changes.
                worker.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        // Reset just before opening the screen, so only the queries of its tabs count.
        WatchedMediaStore.queriedOnMain = false;
        Recording_Fragment_Activity_Activity screen = openMyRecordings(menu);
        for (int i = 0; i < 8; i++) {
            RecyclerView list = showTab(screen, i).findViewById(R.id.recycler_view);
            assertEquals(TABS[i], PREFIX[i] + "100", text(list.getChildAt(0), R.id.title));
        }
        assertFalse(WatchedMediaStore.queriedOnMain);
    }

    @Test
    public void aRecordingWithoutALengthIsLeftOutAndTheRestListedAndPlayed() throws Exception {
        Activity menu = Host.launch();
        for (int i = 0; i < 8; i++) {
            // 300 has no length while 200 and 100 do; sorted last first, 300 would head the list,
            // so a count of 2 with 200 on top shows it was dropped.
            record(folder(i), PREFIX[i] + "300.mp3", -1);
            record(folder(i), PREFIX[i] + "200.mp3", 2_000);
            record(folder(i), PREFIX[i] + "100.mp3", 1_000);
        }
        Recording_Fragment_Activity_Activity screen = openMyRecordings(menu);
        for (int i = 0; i < 8; i++) {
            RecyclerView list = showTab(screen, i).findViewById(R.id.recycler_view);
            assertEquals(TABS[i], 2, list.getAdapter().getItemCount());
            assertEquals(PREFIX[i] + "200", text(list.getChildAt(0), R.id.title));
            // Child 1 is the 100 recording; with 300 dropped it is the player's last track, so
            // next must wrap round to 200.
            list.getChildAt(1).performClick();
            Activity player = Host.next(screen, PLAYERS[i].asSubclass(Activity.class));
            // The player's own list also left it out: next wraps round to the first playable one.
            player.findViewById(R.id.next).performClick();
            assertEquals(TABS[i], PREFIX[i] + "200", ((TextView) player.findViewById(R.id.play_audio_file_path_editor)).getText().toString());
        }
        // The chip screen applies the same rule: each chip's list counts only the 2 recordings
        // with a length.
        Records_Activity records = Robolectric.buildActivity(Records_Activity.class).setup().get();
        for (int c = 0; c < 8; c++) {
            records.findViewById(CHIPS[c]).performClick();
            Host.idleFor(100);
            RecyclerView list = records.findViewById(R.id.recycler_view);
            assertEquals(TABS[TAB_OF_CHIP[c]], 2, list.getAdapter().getItemCount());
        }
    }
}
