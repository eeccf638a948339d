/*
 * Drives the guitar screen under Robolectric the way a user would: each test launches the main
 * menu through Host, clicks its guitar button and builds the Guitar_Activity it started, then
 * reports the six open-string samples as loaded on the sound pool's shadow. Touches go either to
 * one string image or to the whole Guitar_layout, and what sounded is read back from the shadow
 * pool by asset name, which works only because AssetSoundPool files descriptor loads under those
 * names. The static fields reset in setUp can survive from one test to the next in the same run.
 * The VOICINGS and CHORDS tables pair each chord button, by index, with the samples its strum must
 * play.
 */
package com.solrivo.harmoniumkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;
import com.solrivo.harmoniumkeyboard.adapter.Song_Selection_Activity;
import com.solrivo.harmoniumkeyboard.guitar.Guitar_Activity;
import com.solrivo.harmoniumkeyboard.recording.Recording_Fragment_Activity_Activity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.songplayer.MediaController;
import mediastore.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The guitar screen's jobs, each opened from the main menu's guitar button, and the rules they rest
 * on: which sample each string plays (or none, where the chord mutes it) and the strum's bands.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GuitarTest.AssetSoundPool.class)
public class GuitarTest {
    /** The open strings' samples, low E (string 1) to high E (string 6). */
    static final String[] OPEN = {"e1_1.ogg", "a1_2.ogg", "d2_3.ogg", "g2_4.ogg", "b2_5.ogg", "e3_6.ogg"};

    /**
     * ShadowSoundPool knows loads by path and by resource, not from an asset's file descriptor
     * (the guitar's way); this one files such a load under the asset's name, so the device's part
     * (notifyPathLoaded) and the checks (wasPathPlayed) go by the asset names.
     */
    @Implements(SoundPool.class)
    public static class AssetSoundPool extends ShadowSoundPool {
        /**
         * Matches the given descriptor to an asset by comparing start offsets. It walks the root
         * asset list, opens each .ogg file and, on the first whose start offset equals afd's,
         * records the load through the path-based load under the asset's name. notifyPathLoaded
         * and wasPathPlayed can then refer to the sample as, for example, "d2_3.ogg".
         */
        @Implementation
        protected int load(AssetFileDescriptor afd, int priority) throws IOException {
            AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
            // Only the root folder "" is listed, so a sample in a subfolder of assets is never
            // matched.
            for (String name : assets.list("")) {
                // Entries other than .ogg are skipped, so openFd is only tried on sample files.
                if (!name.endsWith(".ogg")) {
                    continue;
                }
                // try-with-resources closes each probing descriptor whether or not it matched.
                try (AssetFileDescriptor asset = assets.openFd(name)) {
                    if (asset.getStartOffset() == afd.getStartOffset()) {
                        // Returns the sound id from the path-based load, so the screen's later
                        // play calls with that id are recorded against the asset name.
                        return super.load(name, priority);
                    }
                }
            }
            // 0 is returned when no .ogg asset's offset matches, and no load is recorded for that
            // descriptor.
            return 0;
        }
    }

    /**
     * prepare(true) registers the media-store provider and grants every permission the manifest
     * requests, before any screen opens.
     */
    @Before
    public void setUp() throws Exception {
        Host.prepare(true);
        // These static fields are not tied to one activity instance, so each is nulled here to
        // keep a value left by an earlier test out of this one.
        Activity_Obrelix_Main.mInterstitialAd = null;
        Guitar_Activity.interstitialAd = null;
        Guitar_Activity.recordingPath = null;
    }

    /** Opens the guitar from the main menu's button; the open-string samples load 2 s later. */
    private static Guitar_Activity openGuitar() throws Exception {
        // Host.launch starts whatever activity the manifest marks as launcher, which is the main
        // menu whose guitar button is clicked next.
        Activity menu = Host.launch();
        menu.findViewById(R.id.guitar).performClick();
        // Host.next asserts that the click started Guitar_Activity and builds that activity
        // through setup with the intent the menu sent.
        Guitar_Activity guitar = Host.next(menu, Guitar_Activity.class);
        // Two seconds of main-looper time let the delayed sample loading run, so the six loads
        // exist before they are reported finished.
        Host.idleFor(2000);
        // Reports each open-string load as finished, the part the device would do; the screen only
        // becomes playable after this.
        for (String sample : OPEN) {
            pool(guitar).notifyPathLoaded(sample, true);
        }
        return guitar;
    }

    private static ShadowSoundPool pool(Guitar_Activity guitar) {
        // Looks the pool up on each call, so it reflects whichever SoundPool the activity holds at
        // that moment.
        return shadowOf(guitar.soundPool);
    }

    private static ImageView string(Guitar_Activity guitar, int n) {
        // Maps string number 1 to 6 onto img1 to img6; n outside 1..6 throws
        // ArrayIndexOutOfBoundsException.
        return (ImageView) guitar.findViewById(new int[]{R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6}[n - 1]);
    }

    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime, and metaState is 0, giving a plain
        // single-pointer event.
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /** A finger touching string n near its left end. */
    private static void tap(Guitar_Activity guitar, int n) {
        // The point (10, 5) is in the string image's own coordinates: 10 px from its left edge and
        // 5 px below its top.
        string(guitar, n).dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 5));
    }

    /** A finger moving over the screen, the Guitar_layout, through the given heights at x. */
    private static void move(Guitar_Activity guitar, float x, float... ys) {
        // Each height becomes its own ACTION_MOVE on the layout, in the given order, so the screen
        // sees the finger pass through every one of them.
        View layout = guitar.findViewById(R.id.Guitar_layout);
        for (float y : ys) {
            layout.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x, y));
        }
    }

    /** A finger pressed just above the strings, dragged down over all six and lifted below them. */
    private static void strum(Guitar_Activity guitar) {
        View layout = guitar.findViewById(R.id.Guitar_layout);
        // Starts 10 px above string 1, inside its band, which begins 30 px above the string's top.
        float top = string(guitar, 1).getY() - 10;
        // Ends 110 px below string 6, past the end of its band, which is 100 px below the string's
        // top. Example: strings at y 200 and 700 give a press at 190, moves at 190, 200, … 810 and
        // a lift at 810.
        float bottom = string(guitar, 6).getY() + 110;
        layout.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, top));
        // Steps of 10 px cannot jump over a band 130 px tall, so every string is crossed at least
        // once.
        for (float y = top; y <= bottom; y += 10) {
            move(guitar, 10, y);
        }
        layout.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 10, bottom));
    }

    /** The samples played since the last clearPlayed, in name order. */
    private static List<String> played(Guitar_Activity guitar) throws IOException {
        // Builds the list from the sorted root asset names, adding each name once per recorded
        // playback, so the order of playing is lost and repeats stay. Tests therefore compare
        // against sorted lists; names never played add nothing.
        List<String> played = new ArrayList<>();
        String[] samples = RuntimeEnvironment.getApplication().getAssets().list("");
        Arrays.sort(samples);
        for (String sample : samples) {
            for (int i = 0; i < pool(guitar).getPathPlaybacks(sample).size(); i++) {
                played.add(sample);
            }
        }
        return played;
    }

    private static List<String> sorted(String... samples) {
        // Copies the varargs into a new list before sorting, because sorting Arrays.asList would
        // reorder the array passed in, and sorted(OPEN) passes the shared OPEN array itself.
        List<String> list = new ArrayList<>(Arrays.asList(samples));
        // null sorts in natural String order, the same order Arrays.sort gives played, so equal
        // multisets compare equal.
        list.sort(null);
        return list;
    }

    @Test
    public void samplesLoadThenStringsPlayByTapAndStrum() throws Exception {
        // Opens the screen by hand rather than through openGuitar, so the state before the samples
        // are reported loaded can be checked.
        Activity menu = Host.launch();
        menu.findViewById(R.id.guitar).performClick();
        Guitar_Activity guitar = Host.next(menu, Guitar_Activity.class);
        View cover = guitar.findViewById(R.id.Loading);
        View spinner = guitar.findViewById(R.id.circle);

        // Until the six samples have loaded, the cover stays, its circle turns and a tap plays
        // nothing.
        Host.idleFor(2000);
        // This tap comes after the 2 s wait but before any load is reported finished, so it must
        // not sound.
        tap(guitar, 3);
        assertEquals(1.0f, cover.getAlpha(), 0);
        assertNotNull(spinner.getAnimation());
        assertFalse(pool(guitar).wasPathPlayed("d2_3.ogg"));
        // Reporting all six loads is what removes the cover and stops the spinner, as the next two
        // checks show.
        for (String sample : OPEN) {
            pool(guitar).notifyPathLoaded(sample, true);
        }
        assertEquals(0.0f, cover.getAlpha(), 0);
        assertNull(spinner.getAnimation());

        tap(guitar, 3);
        assertEquals(Arrays.asList("d2_3.ogg"), played(guitar));

        // Clears the tap's playback so the strum's count starts from zero.
        pool(guitar).clearPlayed();
        strum(guitar);
        // sorted(OPEN) holds each open sample once, so the strum must sound each of the six
        // strings exactly once.
        assertEquals(sorted(OPEN), played(guitar));
    }

    @Test
    public void choosingAChordLoadsItsSamplesDimsMutedStringsAndAgainClearsIt() throws Exception {
        Guitar_Activity guitar = openGuitar();
        View am = guitar.findViewById(R.id.am);

        am.performClick();
        // Only am_3 is reported loaded here, yet the strum below still expects am_4 and am_5 to
        // play.
        pool(guitar).notifyPathLoaded("am_3.ogg", true);
        // The chosen chord's button is shown at 0.8 scale; string 1, muted in Am per VOICINGS, is
        // dimmed to alpha 0.5.
        assertEquals(0.8f, am.getScaleX(), 0);
        assertEquals(0.5f, string(guitar, 1).getAlpha(), 0);
        strum(guitar);
        // Five samples: open A, three Am samples and open high E, with string 1 silent.
        assertEquals(sorted("a1_2.ogg", "am_3.ogg", "am_4.ogg", "am_5.ogg", "e3_6.ogg"), played(guitar));

        // A second click on the same chord clears it, restoring scale 1, full alpha and the open
        // strings.
        am.performClick();
        pool(guitar).clearPlayed();
        assertEquals(1.0f, am.getScaleX(), 0);
        assertEquals(1.0f, string(guitar, 1).getAlpha(), 0);
        strum(guitar);
        assertEquals(sorted(OPEN), played(guitar));
    }

    @Test
    public void recordSavesTheMicrophoneIntoGuitarMusicWithARunningClock() throws Exception {
        Guitar_Activity guitar = openGuitar();
        View record = guitar.findViewById(R.id.record);
        TextView clock = (TextView) guitar.findViewById(R.id.text);

        record.performClick();
        // The recorder is read after the click, since the screen's mediaRecorder is the one that
        // press set up.
        MediaRecorder recorder = guitar.mediaRecorder;
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        assertEquals(MediaRecorder.AudioSource.MIC, shadowOf(recorder).getAudioSource());
        // Three seconds of looper time must advance the clock to "00:00:03", one step per second.
        Host.idleFor(3000);
        assertEquals("00:00:03", clock.getText().toString());

        // The second press releases the recorder, shows the save toast and resets the clock to
        // zero.
        record.performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertEquals("Save Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("00:00:00", clock.getText().toString());
        // Two more seconds with the clock still at zero show that its ticking stopped with the
        // recording.
        Host.idleFor(2000);
        assertEquals("00:00:00", clock.getText().toString());
        // Exactly one media-store row must sit in relative path "Music/Guitar Music", named
        // Guitar_ followed by digits and .mp3, and its _data file must exist on disk.
        try (Cursor rows = guitar.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_display_name", "_data"}, "relative_path = ?", new String[]{"Music/Guitar Music"}, null)) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertTrue(rows.getString(0).matches("Guitar_\\d+\\.mp3"));
            assertTrue(new java.io.File(rows.getString(1)).exists());
        }
    }

    @Test
    public void recordingsButtonOpensTheTabsOrThePermissionDialog() throws Exception {
        Guitar_Activity guitar = openGuitar();

        // Android 13+ never grants WRITE_EXTERNAL_STORAGE: the audio media permission is the one asked
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_AUDIO");
        // With both permissions denied, the button shows a dialog holding an ok button and starts
        // no activity.
        guitar.findViewById(R.id.recording).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.ok));
        assertNull(shadowOf(guitar).getNextStartedActivity());

        dialog.dismiss();
        // Only READ_MEDIA_AUDIO is granted while WRITE_EXTERNAL_STORAGE stays denied, so the audio
        // permission alone must be enough for the tabs to open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_AUDIO");
        guitar.findViewById(R.id.recording).performClick();
        Host.next(guitar, Recording_Fragment_Activity_Activity.class);
    }

    @Test
    public void volumeDialogBarSetsTheMusicVolume() throws Exception {
        Guitar_Activity guitar = openGuitar();
        AudioManager audio = (AudioManager) guitar.getSystemService(Activity.AUDIO_SERVICE);

        // The unlock button opens the volume dialog.
        guitar.findViewById(R.id.unlock).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        SeekBar bar = (SeekBar) dialog.findViewById(R.id.volseekbar);
        // tvhun shows the music stream's maximum volume as text.
        assertEquals(String.valueOf(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), ((TextView) dialog.findViewById(R.id.tvhun)).getText().toString());

        // setProgress from code still reaches the bar's listener, which must set the music stream
        // to 3 and show "3" in tvzero.
        bar.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("3", ((TextView) dialog.findViewById(R.id.tvzero)).getText().toString());
        // tvok closes the dialog.
        dialog.findViewById(R.id.tvok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void playAlongPicksADeviceSongAndPlaysIt() throws Exception {
        // The song is added before the screen opens, so it is already in the media store when the
        // picker queries it.
        String path = addDeviceSong("Evening Raga");
        Guitar_Activity guitar = openGuitar();
        View controls = guitar.findViewById(R.id.play_controls);
        ImageView play = (ImageView) guitar.findViewById(R.id.play);

        // controls_slider makes play_controls VISIBLE; a second press, at the end, makes it
        // INVISIBLE rather than GONE.
        guitar.findViewById(R.id.controls_slider).performClick();
        assertEquals(View.VISIBLE, controls.getVisibility());
        guitar.findViewById(R.id.btn_select_files).performClick();
        Song_Selection_Activity picker = Host.next(guitar, Song_Selection_Activity.class);
        ListView list = (ListView) picker.findViewById(R.id.song_list_view);
        View row = list.getChildAt(0);
        assertEquals("Evening Raga", ((TextView) row.findViewById(R.id.song_title)).getText().toString());
        list.performItemClick(row, 0, 0);
        assertTrue(picker.isFinishing());
        // Robolectric does not hand a finished activity's result back to its caller, so the
        // picker's result code and intent are delivered to the guitar by hand against its
        // started-for-result request.
        ShadowActivity.IntentForResult request = shadowOf(guitar).getNextStartedActivityForResult();
        shadowOf(guitar).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // Idling lets the chosen song's player prepare before play is pressed.
        Host.idle();
        // Play starts the song from the picked path and swaps the icon to pause_guj; pressing
        // again pauses and shows play_gui.
        play.performClick();
        assertTrue(guitar.songPlayerControls.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(path), shadowOf(guitar.songPlayerControls.mediaPlayer).getDataSource());
        assertEquals(R.drawable.pause_guj, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertFalse(guitar.songPlayerControls.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play_gui, shadowOf(play.getDrawable()).getCreatedFromResId());
        guitar.findViewById(R.id.controls_slider).performClick();
        assertEquals(View.INVISIBLE, controls.getVisibility());
    }

    /** A song on the device, as its media store holds it, that the player can prepare. */
    static String addDeviceSong(String title) {
        // Inserts a row under "Music/Songs", reads back the _data path the media store assigned,
        // and registers that path with the shadow player as 60000 ms long with a preparation delay
        // of 0, so it can be prepared and played.
        ContentValues song = new ContentValues();
        song.put(MediaStore.Audio.Media.DISPLAY_NAME, title + ".mp3");
        song.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/Songs");
        song.put(MediaStore.Audio.Media.TITLE, title);
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            row.moveToFirst();
            String path = row.getString(0);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
            return path;
        }
    }

    /** The media store, keeping the cursors it hands out. */
    public static class KeptCursorsMediaStore extends MediaStoreProvider {
        /**
         * The list is static, so it outlives each activity and each test; the test using it clears
         * it before acting.
         */
        static final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Delegates to the real provider query and records the cursor before handing it out,
            // so the test can later check isClosed.
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            cursors.add(cursor);
            return cursor;
        }
    }

    @Test
    public void songPickerClosesTheSongListsCursor() throws Exception {
        // Registers the cursor-keeping provider under the "media" authority after setUp's
        // registration, so the song list's query goes through it.
        Robolectric.setupContentProvider(KeptCursorsMediaStore.class, "media");
        addDeviceSong("Evening Raga");
        Guitar_Activity guitar = openGuitar();
        // Clearing here drops the cursors from addDeviceSong and from opening the guitar, leaving
        // only the picker's.
        KeptCursorsMediaStore.cursors.clear();

        guitar.findViewById(R.id.btn_select_files).performClick();
        Host.next(guitar, Song_Selection_Activity.class);
        // The picker must make exactly one query and have closed its cursor once setup is done.
        assertEquals(1, KeptCursorsMediaStore.cursors.size());
        assertTrue(KeptCursorsMediaStore.cursors.get(0).isClosed());
    }

    @Test
    public void songControllerStoppedBySelectWaitsForANewSong() throws Exception {
        String path = addDeviceSong("Evening Raga");
        Guitar_Activity guitar = openGuitar();
        // The test builds its own MediaController on the song_player_controls view and drives it
        // directly rather than the screen's songPlayerControls.
        MediaController controller = MediaController.create(guitar, guitar.findViewById(R.id.song_player_controls));
        ImageView play = (ImageView) guitar.findViewById(R.id.play);
        // playSource followed by idle prepares the song, so the first play press starts it.
        controller.playSource(path);
        Host.idle();
        play.performClick();
        assertTrue(controller.mediaPlayer.isPlaying());

        // Select while playing stops the song; play then asks for a song instead of starting the
        // stopped player.
        guitar.findViewById(R.id.btn_select_files).performClick();
        assertFalse(controller.mediaPlayer.isPlaying());
        // With the song stopped by select, play only shows the toast and leaves the R.mipmap.play
        // icon in place.
        play.performClick();
        assertEquals("Song not ready or selected!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.play, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backLeavesTheScreen() throws Exception {
        Guitar_Activity guitar = openGuitar();
        guitar.findViewById(R.id.back).performClick();
        assertTrue(guitar.isFinishing());
    }

    // The rules.

    /**
     * Each chord's voicing, string 1 (low E) to 6; null where the chord mutes the string. G comes
     * first, so its samples are loaded when the muting chords follow.
     */
    static final String[][] VOICINGS = {
            {"g_1.ogg", "g_2.ogg", "d2_3.ogg", "g2_4.ogg", "b2_5.ogg", "g_6.ogg"},
            {null, "a1_2.ogg", "am_3.ogg", "am_4.ogg", "am_5.ogg", "e3_6.ogg"},
            {null, "bm_2.ogg", "bm_3.ogg", "bm_4.ogg", "bm_5.ogg", "bm_6.ogg"},
            {null, "c_2.ogg", "c_3.ogg", "g2_4.ogg", "c_5.ogg", "e3_6.ogg"},
            {null, null, "d2_3.ogg", "dm_4.ogg", "dm_5.ogg", "dm_6.ogg"},
            {"e1_1.ogg", "e_2.ogg", "e_3.ogg", "e_4.ogg", "b2_5.ogg", "e3_6.ogg"},
            {"e1_1.ogg", "em_2.ogg", "em_3.ogg", "g2_4.ogg", "b2_5.ogg", "e3_6.ogg"},
            {"f_1.ogg", "f_2.ogg", "f_3.ogg", "f_4.ogg", "f_5.ogg", "f_6.ogg"},
    };
    /**
     * Must stay in the same order as the rows of VOICINGS, because index c pairs button CHORDS[c]
     * with VOICINGS[c]; a mismatch would check one chord's button against another's voicing.
     */
    static final int[] CHORDS = {R.id.g, R.id.am, R.id.bm, R.id.c, R.id.dm, R.id.e, R.id.em, R.id.f};

    @Test
    public void eachChordPlaysItsVoicingAndMutesAndDimsItsDeadStrings() throws Exception {
        Guitar_Activity guitar = openGuitar();
        // Chords are clicked one after another without clearing, so each click also switches away
        // from the previous chord.
        for (int c = 0; c < CHORDS.length; c++) {
            guitar.findViewById(CHORDS[c]).performClick();
            List<String> voicing = new ArrayList<>();
            for (int n = 1; n <= 6; n++) {
                String sample = VOICINGS[c][n - 1];
                if (sample != null) {
                    voicing.add(sample);
                }
                // The label names the chord's resource entry and the string, for example "dm
                // string 2", so a failure shows where it happened.
                String label = guitar.getResources().getResourceEntryName(CHORDS[c]) + " string " + n;
                // Muted strings, null in VOICINGS, are dimmed to 0.5; sounding ones stay at 1.0.
                assertEquals(label, sample == null ? 0.5f : 1.0f, string(guitar, n).getAlpha(), 0);
                // A tap plays the string's sample, or nothing where the chord mutes it.
                pool(guitar).clearPlayed();
                tap(guitar, n);
                // The empty Arrays.asList() equals an empty ArrayList under List.equals, so a
                // muted string's tap must play nothing at all.
                assertEquals(label, sample == null ? Arrays.asList() : Arrays.asList(sample), played(guitar));
            }
            pool(guitar).clearPlayed();
            strum(guitar);
            // played returns names in sorted order, so the expected voicing is sorted the same
            // way, with repeats kept.
            voicing.sort(null);
            assertEquals(voicing, played(guitar));
        }
    }

    @Test
    public void aStringSoundsOnceWhileTheFingerStaysInItsBandLeftOfTheChords() throws Exception {
        Guitar_Activity guitar = openGuitar();
        float y1 = string(guitar, 1).getY();
        float y6 = string(guitar, 6).getY();
        // The chord menu's left edge marks where strumming stops.
        float chords = guitar.findViewById(R.id.chords_menu).getX();
        // The band of a string runs from 30 px above its top to 100 px below it; only string 6
        // reaches below string 5's band, and only string 1 above string 2's.
        guitar.findViewById(R.id.Guitar_layout).dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, y6 + 101));
        // One pixel past string 6's band plays nothing.
        move(guitar, 10, y6 + 101);
        assertEquals(Arrays.asList(), played(guitar));
        // y6 + 100 is still inside the band and sounds string 6 once; 90 and 70 stay in the same
        // band and do not sound it again.
        move(guitar, 10, y6 + 100, y6 + 90, y6 + 70);
        assertEquals(Arrays.asList("e3_6.ogg"), played(guitar));
        // Leaving the band re-arms the string.
        move(guitar, 10, y6 + 101, y6 + 95);
        assertEquals(Arrays.asList("e3_6.ogg", "e3_6.ogg"), played(guitar));

        pool(guitar).clearPlayed();
        // y1 - 31 is just above string 1's band and plays nothing; y1 - 30 is its edge and sounds
        // it.
        move(guitar, 10, y1 - 31);
        assertEquals(Arrays.asList(), played(guitar));
        move(guitar, 10, y1 - 30);
        assertEquals(Arrays.asList("e1_1.ogg"), played(guitar));

        // Over the chord buttons a finger strums nothing.
        pool(guitar).clearPlayed();
        // At one pixel right of the chord menu's left edge, the same heights that sounded strings
        // before play nothing.
        move(guitar, chords + 1, y6 + 101, y6 + 95, y1 - 31, y1 - 30);
        assertEquals(Arrays.asList(), played(guitar));
    }
}
