/*
 * Drives the piano feature end to end under Robolectric, starting at the main menu and reaching
 * the splash, keyboard, track list, settings and dialogs by clicks and synthetic touches. setUp
 * resets the static state those screens share and runs AsyncTasks inline. openKeyboard walks menu
 * → splash, reports all 88 samples loaded to the shadow sound pool, and builds the keyboard from
 * the intent the splash started, keeping its controller in the keyboard field. Helpers turn view
 * fractions into window coordinates, dispatch multi-finger events, write track files and search
 * view trees for text, so each test checks one job through screens, sounds, files and preferences.
 */
package com.solrivo.harmoniumkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.harmoniumkeyboard.pianokeyboard.Piano_Keyboard_Activity;
import com.solrivo.harmoniumkeyboard.pianokeyboard.SplashActivity;
import com.solrivo.harmoniumkeyboard.pianokeyboard.options.Piano_Setting_Activity;
import com.solrivo.harmoniumkeyboard.pianokeyboard.tracks.LoadTrack;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.loadtrack.TrackItem;
import app.trackfinder.TrackFinder;

import playback.PlaybackState;

/** The piano's jobs, each through its real screens, from the main menu's piano button. */
@RunWith(RobolectricTestRunner.class)
public class PianoTest {
    /**
     * Application context, used for the tracks folder, the content resolver, shared preferences
     * and system services.
     */
    private Context context;
    /**
     * Controller of the keyboard last built by keyboardFrom; tests drive its lifecycle (pause,
     * stop, restart, resume) when another screen covers or leaves the keyboard.
     */
    private ActivityController<Piano_Keyboard_Activity> keyboard;

    /**
     * Runs before every test, so each one starts from the same menu setup and static values
     * whatever ran before it in the same JVM.
     */
    @Before
    public void setUp() throws Exception {
        Host.prepare(true);
        context = RuntimeEnvironment.getApplication();
        // statics that outlive a test in this JVM
        Piano_Keyboard_Activity.soundPlayer = null;
        // Twelve keys per screen is the starting value here; the settings test changes it to 16
        // and would otherwise leak that into later tests.
        Piano_Setting_Activity.keysCount = 12;
        Piano_Setting_Activity.subtitlesOn = false;
        // The track-list test relies on play with nothing loaded opening the list, so this flag
        // starts false in every test.
        LoadTrack.trackSelected = false;
        // Reset to zero like the other statics, so no earlier test changes what the keyboard does
        // on the first run of this one.
        PlaybackState.interstitialToggle = 0;
        // The splash builds the sound pool in an AsyncTask: run it at once, as if the device's
        // background thread were instant.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    // ---- the way in: main menu → splash → keyboard ----

    private static File soundDirectory() {
        // The splash copies the samples into this folder in the public Music directory; the first
        // test expects 88 files there even with the storage permissions denied.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "piano_loading_sound");
    }

    /**
     * Builds the path the shadow sound pool knows each sample by; the same path is used to mark it
     * loaded and to ask whether it was played.
     */
    private static String sample(int key) {
        // Locale.ROOT keeps the digits ASCII whatever the default locale is; key 5 gives
        // key_05.ogg and key 23 gives key_23.ogg.
        return new File(soundDirectory(), String.format(Locale.ROOT, "key_%02d.ogg", key)).getPath();
    }

    /**
     * Clicks the piano button on the launched main menu and returns the splash that click leads
     * to, before any sample has been reported loaded.
     */
    private static SplashActivity openSplash() throws Exception {
        Activity menu = Host.launch();
        menu.findViewById(R.id.realpiano).performClick();
        return Host.next(menu, SplashActivity.class);
    }

    /** The device reports the samples of keys from..to-1 loaded. */
    private static void loadSamples(int from, int to) {
        // Each path is reported loaded with success true; the splash counts these reports toward
        // its n/88 progress.
        for (int i = from; i < to; i++) {
            // Goes through sounds(), so the pool must already exist, which means the splash has
            // been opened first.
            sounds().notifyPathLoaded(sample(i), true);
        }
    }

    /**
     * Turns the screen that started the keyboard into a running keyboard the test can touch.
     */
    private Piano_Keyboard_Activity keyboardFrom(Activity from) {
        // Lets queued work on the main looper finish, so the pending startActivity is recorded
        // before it is read.
        Host.idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with a plain message instead of a NullPointerException on the next line when no
        // screen was started.
        assertNotNull("no screen was started", intent);
        assertEquals(Piano_Keyboard_Activity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the new activity through create, start, resume and visible, so its views
        // are laid out and can take touches; the controller is kept in the keyboard field for
        // later lifecycle calls.
        keyboard = Robolectric.buildActivity(Piano_Keyboard_Activity.class, intent).setup();
        // Lets anything the keyboard posted during setup, such as its first scroll, run before the
        // caller checks it.
        Host.idle();
        return keyboard.get();
    }

    /**
     * The usual way in for every job test: menu, splash, all 88 samples loaded, keyboard.
     */
    private Piano_Keyboard_Activity openKeyboard() throws Exception {
        SplashActivity splash = openSplash();
        loadSamples(0, 88);
        // 400 ms of looper time lets the splash see that every sample is loaded and start the
        // keyboard; the first test shows its progress text updated within the same span.
        Host.idleFor(400);
        return keyboardFrom(splash);
    }

    /**
     * Reads the static soundPlayer, so it only works once the splash has created it; setUp sets it
     * to null before each test.
     */
    private static ShadowSoundPool sounds() {
        return shadowOf(Piano_Keyboard_Activity.soundPlayer.soundPool);
    }

    // ---- touches as a finger gives them, in window coordinates ----

    private static int[] at(View view, float fx, float fy) {
        // getLocationInWindow fills the view's left and top in window pixels.
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        // Adds fractions of the view's size to its window position; a view at x 100 with width 80
        // and fx 0.5 gives x 140.
        return new int[]{loc[0] + (int) (view.getWidth() * fx), loc[1] + (int) (view.getHeight() * fy)};
    }

    /** A white key, low enough to miss the black keys. */
    private static int[] key(Piano_Keyboard_Activity piano, int white) {
        // 0.5 across and 0.9 down the white key's view, taken from whiteKeyViews by white-key
        // index.
        return at(piano.whiteKeyViews[white], 0.5f, 0.9f);
    }

    /**
     * Sends one event carrying every given point as a finger; points[i] becomes pointer id i, so
     * the same finger must stay at the same position across calls.
     */
    private static void touch(Activity activity, int action, int[]... points) {
        // Pointer count of the event; for ACTION_POINTER_DOWN the action's index bits choose which
        // of these pointers is the new one.
        int n = points.length;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
            // Pressure and size of 1 make each pointer look like a firm finger contact.
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Down time and event time are both now, so each call looks like an event that has just
        // happened.
        long now = SystemClock.uptimeMillis();
        // Arguments after the coordinates are meta state 0, button state 0, x and y precision 1,
        // device 0 and edge flags 0, with the source set to touchscreen so views treat it as a
        // finger.
        MotionEvent event = MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
        // Going through the activity lets the view hierarchy route the event by its coordinates,
        // as a real touch would, instead of calling a chosen view directly.
        activity.dispatchTouchEvent(event);
        // The event came from the MotionEvent pool through obtain and is given back once
        // dispatched.
        event.recycle();
    }

    /**
     * Press and release at the same point, then idle so work the release posted, such as clicks,
     * runs before the caller checks.
     */
    private static void tap(Activity activity, int[] point) {
        touch(activity, MotionEvent.ACTION_DOWN, point);
        touch(activity, MotionEvent.ACTION_UP, point);
        Host.idle();
    }

    /**
     * Taps the centre of the view with this id through the touch path, so the button must be
     * visible and on screen.
     */
    private static void tapButton(Activity activity, int id) {
        tap(activity, at(activity.findViewById(id), 0.5f, 0.5f));
    }

    /**
     * The key's tag under tag_id holds the drawable id it last set; the tests read the
     * white_button drawable as the key shown pressed.
     */
    private static boolean shownDown(Piano_Keyboard_Activity piano, int white) {
        return ((Integer) piano.whiteKeyViews[white].getTag(R.string.tag_id)) == R.drawable.white_button;
    }

    // ---- tracks as the save writes them ----

    private File tracksDir() {
        // Tracks live in a tracks folder under the app's private files directory, where the tests
        // write and read them.
        return new File(context.getFilesDir(), "tracks");
    }

    /**
     * Creates the folder first, since the keyboard may not have made it yet, then writes the text
     * as given, overwriting any file of that name.
     */
    private File writeTrack(String fileName, String text) throws Exception {
        tracksDir().mkdirs();
        File file = new File(tracksDir(), fileName);
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
        return file;
    }

    /**
     * Builds a track file as the tests expect a save to write: header, name, duration, a count
     * char, the key/time pairs and a 0xFFFF end char.
     */
    private static String track(String name, String time, String pairs) {
        // Counts key/time pairs from the space-separated tokens; "23 100 -1 900 " trims to four
        // tokens, so the count is 2.
        int count = pairs.trim().split(" ").length / 2;
        // The count is written as a single char of that value, not as digits, so a count of 2 is
        // the char with code 2.
        return "pianomusic\n" + name + "\n" + time + "\n" + (char) count + pairs + (char) 0xFFFF;
    }

    private static String read(File file) throws Exception {
        // Reads the whole file as UTF-8 so it can be compared to what track() builds.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Depth-first search of the view tree for the first TextView showing exactly this text;
     * returns null when none does.
     */
    private static View findText(View view, String text) {
        // contentEquals compares characters, so a TextView whose text is a Spannable still matches
        // a plain String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Opens the track list from the keyboard with play or load, returning the LoadTrack that
     * button started.
     */
    private LoadTrack openTrackList(Piano_Keyboard_Activity piano, int button) {
        // Tapped through the touch path, so the button must be on screen like a real tap.
        tapButton(piano, button);
        // Robolectric does not stop the covered activity by itself; pausing and stopping it here
        // matches what Android does when the list covers it, and lets later tests call
        // keyboard.restart().
        keyboard.pause().stop();
        LoadTrack list = Host.next(piano, LoadTrack.class);
        // Gives the list 100 ms to fill its rows before the caller reads them.
        Host.idleFor(100);
        return list;
    }

    // ---- the jobs ----

    /** J1, J2: the piano button opens the splash; it copies the samples, loads the 88 showing n/total, then opens the keyboard. */
    @Test
    public void pianoButtonOpensSplashThatLoadsTheSamplesThenTheKeyboard() throws Exception {
        // as on Android 13+, which grants the audio media but never READ/WRITE_EXTERNAL_STORAGE
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // Opening the splash is enough to copy the samples out, before any is reported loaded.
        SplashActivity splash = openSplash();
        assertEquals(88, soundDirectory().list().length);
        TextView info = splash.findViewById(R.id.info_text);
        // Only 40 of the 88 samples are reported loaded at first.
        loadSamples(0, 40);
        Host.idleFor(400);
        assertEquals("Loading sounds: 40/88", info.getText().toString());
        // While samples are still loading the splash must not start the keyboard.
        assertNull(shadowOf(splash).getNextStartedActivity());
        loadSamples(40, 88);
        Host.idleFor(400);
        // Once the rest are loaded, keyboardFrom fails unless the splash has now started the
        // keyboard.
        keyboardFrom(splash);
    }

    /** J3: keys play under one and two fingers, and a sliding finger plays each key it reaches. */
    @Test
    public void touchingKeysPlaysThemWithSeveralFingersAndSliding() throws Exception {
        Piano_Keyboard_Activity piano = openKeyboard();
        // First finger on white key 23 plays it and shows it pressed.
        touch(piano, MotionEvent.ACTION_DOWN, key(piano, 23));
        assertTrue(sounds().wasPathPlayed(sample(23)));
        assertTrue(shownDown(piano, 23));
        // A second finger joins on key 27: pointer index 1 is shifted into the action's index
        // bits, and pointer 0 is sent again because it is still down on 23.
        touch(piano, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), key(piano, 23), key(piano, 27));
        assertTrue(sounds().wasPathPlayed(sample(27)));
        // both fingers slide one key to the right
        touch(piano, MotionEvent.ACTION_MOVE, key(piano, 24), key(piano, 28));
        // Sliding onto keys 24 and 28 plays both, and key 23, which the first finger has left, is
        // no longer shown down.
        assertTrue(sounds().wasPathPlayed(sample(24)));
        assertTrue(sounds().wasPathPlayed(sample(28)));
        assertFalse(shownDown(piano, 23));
        // Only one point is sent with ACTION_UP, yet after 100 ms both 24 and 28 must show
        // released, so the gesture's end clears every key still down.
        touch(piano, MotionEvent.ACTION_UP, key(piano, 24));
        Host.idleFor(100);
        assertFalse(shownDown(piano, 24));
        assertFalse(shownDown(piano, 28));
        // labels are off by default
        assertEquals(View.INVISIBLE, piano.octaveLayout[4].findViewById(R.id.piano_buttonC_text).getVisibility());
    }

    /** J4: the arrows move the keyboard by one and eight white keys; a touch on the mini piano moves it there. */
    @Test
    public void arrowsAndMiniPianoMoveTheKeyboard() throws Exception {
        Piano_Keyboard_Activity piano = openKeyboard();
        // All expected scroll positions are whole numbers of white-key widths.
        int key = piano.keyWidth;
        // The keyboard opens scrolled so white key 23 is at the left edge.
        assertEquals(23 * key, piano.pianoScroll.getScrollX());
        tapButton(piano, R.id.piano_minipiano_right1);
        assertEquals(24 * key, piano.pianoScroll.getScrollX());
        tapButton(piano, R.id.piano_minipiano_right8);
        // One step right and then eight: 23 + 1 + 8 = 32 keys.
        assertEquals(32 * key, piano.pianoScroll.getScrollX());
        tapButton(piano, R.id.piano_minipiano_left8);
        tapButton(piano, R.id.piano_minipiano_left1);
        // Eight and then one back to the left returns to 23, so the arrows move by exact key
        // counts without drift.
        assertEquals(23 * key, piano.pianoScroll.getScrollX());
        // the middle of the mini piano is the middle of the keyboard
        View mini = piano.findViewById(R.id.piano_minipiano);
        tap(piano, at(mini, 0.5f, 0.5f));
        // Tapping the middle of the mini piano centres white key 26, the middle of the 52 white
        // keys of an 88-key piano: its x of 26 keyWidths minus half the screen width.
        assertEquals(26 * key - piano.screenWidth / 2, piano.pianoScroll.getScrollX());
    }

    /** J5: record records the played notes and the microphone (into the media store) with a running clock; again stops. */
    @Test
    public void recordRecordsNotesAndMicrophoneWithAClock() throws Exception {
        Piano_Keyboard_Activity piano = openKeyboard();
        tapButton(piano, R.id.piano_record);
        Chronometer clock = piano.findViewById(R.id.piano_timer);
        assertEquals(View.VISIBLE, clock.getVisibility());
        // The clock's base is within 100 ms of now, so it starts at zero when recording starts.
        assertTrue(SystemClock.elapsedRealtime() - clock.getBase() < 100);
        // ARGB 0xFFFF0000 is opaque red, the colour the running clock must show.
        assertEquals(0xFFFF0000, clock.getCurrentTextColor());
        ShadowMediaRecorder mic = shadowOf(piano.mediaRecorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, mic.getState());
        assertEquals(MediaRecorder.AudioSource.MIC, mic.getAudioSource());
        // The recording must appear in the media store as an audio row whose display name matches
        // piano_%.mp3.
        try (Cursor row = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.RELATIVE_PATH}, MediaStore.Audio.Media.DISPLAY_NAME + " LIKE ?", new String[]{"piano_%.mp3"}, null)) {
            assertTrue(row.moveToFirst());
            // Its relative path puts the file in a Piano Keyboard folder under Music.
            assertEquals("Music/Piano Keyboard", row.getString(0));
        }
        Host.idleFor(500);
        // Milliseconds on the clock when the key is pressed, which the stored note time must
        // equal.
        long pressed = SystemClock.elapsedRealtime() - clock.getBase();
        tap(piano, key(piano, 23));
        // About 2.1 s pass between starting and stopping the recording, which the track label must
        // show as 00:02.
        Host.idleFor(1600);
        tapButton(piano, R.id.piano_record);
        assertEquals(View.INVISIBLE, clock.getVisibility());
        assertEquals("New track (00:02)", ((TextView) piano.findViewById(R.id.piano_trackname)).getText().toString());
        // Two events: the pressed key and a closing event; the save test writes the closing one
        // with key -1 at its time.
        assertEquals(2, piano.noteEvents.size());
        assertEquals(23, piano.noteEvents.get(0).key);
        // Note times are kept relative to the clock's base, not to system uptime.
        assertEquals(pressed, piano.noteEvents.get(0).time);
    }

    /** J6: play plays the take with its timing and scrolls to the notes; play again stops. */
    @Test
    public void playPlaysTheTakeBackInTimeAndScrollsAlong() throws Exception {
        Piano_Keyboard_Activity piano = openKeyboard();
        // Records key 23 at about 300 ms and, after scrolling eight keys right so it is on screen,
        // key 40 at about 800 ms; the take ends near 1000 ms.
        tapButton(piano, R.id.piano_record);
        Host.idleFor(300);
        tap(piano, key(piano, 23));
        tapButton(piano, R.id.piano_minipiano_right8);
        Host.idleFor(500);
        tap(piano, key(piano, 40));
        Host.idleFor(200);
        tapButton(piano, R.id.piano_record);
        // Scrolls back left so that any later scroll to key 40 can only come from playback.
        tapButton(piano, R.id.piano_minipiano_left8);
        // Forgets the notes played while recording, so each later check sees only what playback
        // plays.
        sounds().clearPlayed();

        tapButton(piano, R.id.piano_play);
        // While playing, the play button shows the pause drawable.
        assertEquals(R.drawable.tunepause, (int) (Integer) piano.findViewById(R.id.piano_play).getTag(R.string.tag_id));
        Host.idleFor(350);
        assertTrue(sounds().wasPathPlayed(sample(23)));
        // At 350 ms only the note at 300 ms has sounded; the note near 800 ms is still ahead.
        assertFalse(sounds().wasPathPlayed(sample(40)));
        Host.idleFor(150);
        // At 500 ms the view is already centred on key 40, ahead of its note near 800 ms.
        assertEquals(40 * piano.keyWidth - piano.screenWidth / 2, piano.pianoScroll.getScrollX());
        Host.idleFor(350);
        assertTrue(sounds().wasPathPlayed(sample(40)));
        Host.idleFor(300);
        // By 1150 ms the take of about one second has ended and the button shows the play drawable
        // again.
        assertEquals(R.drawable.tuneplay, (int) (Integer) piano.findViewById(R.id.piano_play).getTag(R.string.tag_id));

        // play, then play again at once: it stops
        tapButton(piano, R.id.piano_play);
        // A second tap right after the first stops playback before its first note.
        tapButton(piano, R.id.piano_play);
        sounds().clearPlayed();
        Host.idleFor(1500);
        assertFalse(sounds().wasPathPlayed(sample(23)));
        // Nothing plays over the next 1.5 s, and mode is back to 0.
        assertEquals(0, piano.mode);
    }

    /** J7: save asks for a name (the date by default) and writes the track; with nothing recorded it says so. */
    @Test
    public void saveAsksANameAndWritesTheTrack() throws Exception {
        Piano_Keyboard_Activity piano = openKeyboard();
        tapButton(piano, R.id.piano_save);
        // With no take the save shows this text in the window instead of asking for a name.
        assertNotNull(findText(piano.getWindow().getDecorView(), "No track recorded or loaded"));

        tapButton(piano, R.id.piano_record);
        Host.idleFor(500);
        tap(piano, key(piano, 23));
        Host.idleFor(500);
        tapButton(piano, R.id.piano_record);
        // Builds the expected pairs from the recorded times: key 23 at its time, then -1 at the
        // stop time, each value followed by a space.
        String take = "23 " + piano.noteEvents.get(0).time + " -1 " + piano.noteEvents.get(1).time + " ";
        tapButton(piano, R.id.piano_save);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The name dialog's view is the EditText itself.
        EditText name = (EditText) shadowOf(dialog).getView();
        // The suggested name is the date and time as two digits, two digits, four digits and
        // hours:minutes.
        assertTrue(name.getText().toString().matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d"));
        name.setText("Evening");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals("Track saved", ShadowToast.getTextOfLatestToast());
        File[] saved = tracksDir().listFiles();
        // Exactly one file is written for the save into the empty tracks folder.
        assertEquals(1, saved.length);
        // About one second was recorded, so the duration line is 00:01.
        assertEquals(track("Evening", "00:01", take), read(saved[0]));
    }

    /** J8: play with nothing loaded opens the track list; it shows name and length; a tap loads and plays the track. */
    @Test
    public void trackListShowsTracksAndATapPlaysOne() throws Exception {
        // A stored track with one press at 100 ms and the end at 900 ms, written before the
        // keyboard opens.
        writeTrack("1.snd", track("Morning", "00:01", "23 100 -1 900 "));
        Piano_Keyboard_Activity piano = openKeyboard();
        // Play with nothing loaded leads to the list rather than to playback.
        LoadTrack list = openTrackList(piano, R.id.piano_play);
        ListView rows = list.findViewById(R.id.listview_list);
        View row = rows.getChildAt(0);
        assertEquals("Morning", ((TextView) row.findViewById(R.id.loadtrack_item_primary)).getText().toString());
        // The second line of a row shows the stored duration after the Duration: prefix.
        assertEquals("Duration: 00:01", ((TextView) row.findViewById(R.id.loadtrack_item_secondary)).getText().toString());
        rows.performItemClick(row, 0, rows.getItemIdAtPosition(0));
        Host.idle();
        // Picking a row closes the list.
        assertTrue(list.isFinishing());
        // The keyboard comes back to the front as it would after the list finished; the picked
        // track then loads and plays within 200 ms.
        keyboard.restart().resume();
        Host.idleFor(200);
        // A loaded track shows its name and its duration in brackets.
        assertEquals("Morning (00:01)", ((TextView) piano.findViewById(R.id.piano_trackname)).getText().toString());
        assertTrue(sounds().wasPathPlayed(sample(23)));
    }

    /** J9: rename changes the track's name and keeps its notes. */
    @Test
    public void renameChangesTheNameAndKeepsTheNotes() throws Exception {
        // Three pairs, with times far beyond the stored duration, so the rewritten file shows that
        // the notes are copied as they were.
        File file = writeTrack("1.snd", track("Morning", "00:01", "23 100 25 70000 -1 90000 "));
        Piano_Keyboard_Activity piano = openKeyboard();
        LoadTrack list = openTrackList(piano, R.id.piano_load);
        ((ListView) list.findViewById(R.id.listview_list)).getChildAt(0).findViewById(R.id.loadtrack_item_changebar).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        EditText name = (EditText) shadowOf(dialog).getView();
        // The dialog starts with the current name filled in.
        assertEquals("Morning", name.getText().toString());
        name.setText("Dawn");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the rename the list is opened again with the new name.
        LoadTrack reopened = Host.next(list, LoadTrack.class);
        View row = ((ListView) reopened.findViewById(R.id.listview_list)).getChildAt(0);
        assertEquals("Dawn", ((TextView) row.findViewById(R.id.loadtrack_item_primary)).getText().toString());
        // The file keeps its name on disk; only the name line inside changes.
        assertEquals(track("Dawn", "00:01", "23 100 25 70000 -1 90000 "), read(file));
    }

    /** J10: delete asks, then removes the track. */
    @Test
    public void deleteAsksThenRemovesTheTrack() throws Exception {
        File file = writeTrack("1.snd", track("Morning", "00:01", "23 100 -1 900 "));
        Piano_Keyboard_Activity piano = openKeyboard();
        LoadTrack list = openTrackList(piano, R.id.piano_load);
        ((ListView) list.findViewById(R.id.listview_list)).getChildAt(0).findViewById(R.id.loadtrack_item_removebar).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The file is still there while the confirmation dialog is open.
        assertTrue(file.exists());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertFalse(file.exists());
        // The list opens again after the delete and is empty.
        LoadTrack reopened = Host.next(list, LoadTrack.class);
        assertEquals(0, ((ListView) reopened.findViewById(R.id.listview_list)).getCount());
    }

    /** J11: keys per screen and note labels are saved and the keyboard reopens with them; share and rate work. */
    @Test
    public void settingsSaveKeysAndLabelsAndReopenTheKeyboard() throws Exception {
        Piano_Keyboard_Activity piano = openKeyboard();
        piano.findViewById(R.id.piano_settings).performClick();
        Piano_Setting_Activity settings = Host.next(piano, Piano_Setting_Activity.class);
        ListView options = settings.findViewById(R.id.listview_list);
        // The first option is keys per screen; its choice dialog opens on click.
        options.performItemClick(options.getChildAt(0), 0, 0);
        // Choice 8 of that dialog must store 16 keys per screen under keysCount in myPreferences.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(8);
        assertEquals(16, context.getSharedPreferences("myPreferences", 0).getInt("keysCount", 0));
        assertTrue(settings.isFinishing());
        // Choosing finishes settings and starts the keyboard again with the new count.
        piano = keyboardFrom(settings);
        assertEquals(16, piano.keysPerScreen);
        // Key width is the screen width divided by the keys per screen.
        assertEquals(piano.screenWidth / 16, piano.keyWidth);

        piano.findViewById(R.id.piano_settings).performClick();
        settings = Host.next(piano, Piano_Setting_Activity.class);
        options = settings.findViewById(R.id.listview_list);
        options.performItemClick(options.getChildAt(1), 1, 1);
        // The second option's first choice turns the note labels on, stored as sub.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(context.getSharedPreferences("myPreferences", 0).getBoolean("sub", false));
        piano = keyboardFrom(settings);
        assertEquals(View.VISIBLE, piano.octaveLayout[4].findViewById(R.id.piano_buttonC_text).getVisibility());
        // Labels name the note and its octave: the C of octave 4 reads C4.
        assertEquals("C4", ((TextView) piano.octaveLayout[4].findViewById(R.id.piano_buttonC_text)).getText().toString());

        piano.findViewById(R.id.piano_settings).performClick();
        settings = Host.next(piano, Piano_Setting_Activity.class);
        shadowOf(settings).clickMenuItem(R.id.share_app);
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text carries the app's store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.solrivo.harmoniumkeyboard"));
        shadowOf(settings).clickMenuItem(R.id.rate_us);
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate opens the app's page on the Play Store.
        assertEquals("https://play.google.com/store/apps/details?id=com.solrivo.harmoniumkeyboard", rate.getData().toString());
    }

    /** J12: the volume button opens the volume dialog, whose bar sets the music volume. */
    @Test
    public void volumeDialogSetsTheMusicVolume() throws Exception {
        Piano_Keyboard_Activity piano = openKeyboard();
        // A touch down on the banner view is enough to open the volume dialog.
        touch(piano, MotionEvent.ACTION_DOWN, at(piano.findViewById(R.id.piano_banner), 0.5f, 0.5f));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((SeekBar) dialog.findViewById(R.id.volseekbar)).setProgress(4);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Moving the bar to 4 sets the music stream volume to 4 and shows the number.
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("4", ((TextView) dialog.findViewById(R.id.tvzero)).getText().toString());
        dialog.findViewById(R.id.tvok).performClick();
        // The OK text closes the dialog.
        assertFalse(dialog.isShowing());
    }

    /** J13: the song-list button lists the device's songs; a pick plays it with play/pause, a seek bar and the times. */
    @Test
    public void songListPlaysADeviceSongWithItsControls() throws Exception {
        ContentValues song = new ContentValues();
        song.put(MediaStore.Audio.Media.DISPLAY_NAME, "raga.mp3");
        song.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/");
        song.put(MediaStore.Audio.Media.TITLE, "Morning Raga");
        song.put(MediaStore.Audio.Media.ARTIST, "Ustad");
        // Adds a song to the media store so the song list has one row to show.
        Uri row = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
        String path;
        // Reads back the file path the media store gave the row, so the media player can be told
        // about it.
        try (Cursor c = context.getContentResolver().query(row, new String[]{MediaStore.Audio.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            path = c.getString(0);
        }
        // Tells the shadow media player this path is a 125000 ms song, so it can be prepared and
        // played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(path)), new ShadowMediaPlayer.MediaInfo(125000, 0));

        Piano_Keyboard_Activity piano = openKeyboard();
        piano.findViewById(R.id.piano_load_songlist).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Lets the list load its rows before they are read.
        Host.idle();
        RecyclerView songs = dialog.findViewById(R.id.recycler_view);
        View item = songs.getChildAt(0);
        assertEquals("Morning Raga", ((TextView) item.findViewById(R.id.song_title)).getText().toString());
        assertEquals("Ustad", ((TextView) item.findViewById(R.id.song_artist)).getText().toString());
        item.performClick();
        // Picking a song closes the dialog and starts playing it on the keyboard screen.
        assertFalse(dialog.isShowing());
        assertTrue(piano.songPlayer.isPlaying());
        assertEquals("Morning Raga", ((TextView) piano.findViewById(R.id.nowPlayingLabel)).getText().toString());
        // 125000 ms is 2 min 5 s, shown as 02:05.
        assertEquals("02:05", ((TextView) piano.findViewById(R.id.totalTimeLabel)).getText().toString());
        Host.idleFor(3500);
        // 3.5 s of playing shows 00:03.
        assertEquals("00:03", ((TextView) piano.findViewById(R.id.elapsedTimeLabel)).getText().toString());

        // The play button toggles: pause, then play again.
        piano.findViewById(R.id.button_play).performClick();
        assertFalse(piano.songPlayer.isPlaying());
        piano.findViewById(R.id.button_play).performClick();
        assertTrue(piano.songPlayer.isPlaying());

        SeekBar bar = piano.findViewById(R.id.audio_seekBar);
        int[] middle = at(bar, 0.5f, 0.5f);
        touch(piano, MotionEvent.ACTION_DOWN, middle);
        // A tap in the middle of the seek bar must move the song to about half its length, 62500
        // ms, within 5000 ms.
        touch(piano, MotionEvent.ACTION_UP, middle);
        Host.idle();
        assertTrue(Math.abs(piano.songPlayer.getCurrentPosition() - 62500) < 5000);
    }

    /** J14: back stops the song and opens the main menu once. */
    @Test
    public void backLeavesToTheMainMenuOnce() throws Exception {
        Piano_Keyboard_Activity piano = openKeyboard();
        // Back must start the main menu activity and finish the keyboard.
        piano.onBackPressed();
        Intent menu = shadowOf(piano).getNextStartedActivity();
        assertEquals("com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main", menu.getComponent().getClassName());
        // A second started activity here would mean the menu was opened twice.
        assertNull(shadowOf(piano).getNextStartedActivity());
        assertTrue(piano.isFinishing());
    }

    // ---- the rules the jobs rest on ----

    /** The samples are copied out of the assets once: a second launch keeps them and reloads a new pool. */
    @Test
    public void secondLaunchKeepsTheCopiedSamples() throws Exception {
        openKeyboard();
        // Changes the copied sample so that a fresh copy over it would be noticed.
        Files.write(new File(sample(0)).toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        SplashActivity splash = openSplash();
        // Opening the splash again must keep the changed file, so copying skips samples already
        // there.
        assertEquals("kept", read(new File(sample(0))));
        // The new splash made a new pool, which sounds() now reads through the static soundPlayer.
        loadSamples(0, 88);
        Host.idleFor(400);
        keyboardFrom(splash);
    }

    /** Tracks with the old "PianoTrack_v1.0" header (no duration line) list and play; unknown files are left out. */
    @Test
    public void oldHeaderTracksListAndPlayAndOtherFilesAreLeftOut() throws Exception {
        // Old-format track: header, name, then the count char 2 and pairs, with no duration line.
        writeTrack("1.snd", "PianoTrack_v1.0\nOld tune\n" + (char) 2 + "23 100 -1 500 " + (char) 0xFFFF);
        // A file in the folder without a known header must not be listed.
        writeTrack("2.snd", "shopping list\nmilk\n");
        Piano_Keyboard_Activity piano = openKeyboard();
        LoadTrack list = openTrackList(piano, R.id.piano_load);
        ListView rows = list.findViewById(R.id.listview_list);
        assertEquals(1, rows.getCount());
        View row = rows.getChildAt(0);
        assertEquals("Old tune", ((TextView) row.findViewById(R.id.loadtrack_item_primary)).getText().toString());
        // Old tracks have no duration, so the second line stays empty.
        assertEquals("", ((TextView) row.findViewById(R.id.loadtrack_item_secondary)).getText().toString());
        rows.performItemClick(row, 0, rows.getItemIdAtPosition(0));
        keyboard.restart().resume();
        Host.idleFor(200);
        // Without a duration the loaded track shows its name alone.
        assertEquals("Old tune", ((TextView) piano.findViewById(R.id.piano_trackname)).getText().toString());
        assertTrue(sounds().wasPathPlayed(sample(23)));
    }

    /** The name dialog keeps 25 characters and numbers a taken name past every number already taken. */
    @Test
    public void saveNameIsCutAt25AndATakenNameGetsTheNextNumber() throws Exception {
        // Song and Song (1) are both taken, so a new Song must become Song (2).
        writeTrack("1.snd", track("Song", "00:01", "23 100 -1 900 "));
        writeTrack("2.snd", track("Song (1)", "00:01", "23 100 -1 900 "));
        Piano_Keyboard_Activity piano = openKeyboard();
        tapButton(piano, R.id.piano_record);
        tap(piano, key(piano, 23));
        tapButton(piano, R.id.piano_record);
        tapButton(piano, R.id.piano_save);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        EditText name = (EditText) shadowOf(dialog).getView();
        name.setText("A name far longer than twenty-five letters");
        // Typed text is cut at 25 characters.
        assertEquals("A name far longer than tw", name.getText().toString());
        name.setText("Song");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        // The new save is a third track beside the two already there.
        assertEquals(3, new TrackFinder(context).loadTracks().size());
        boolean numbered = false;
        for (TrackItem item : new TrackFinder(context).loadTracks()) {
            numbered |= "Song (2)".equals(item.name);
        }
        assertTrue(numbered);
    }

    /** An empty file in the tracks folder (as an interrupted save leaves) stops neither a save nor the track list. */
    @Test
    public void anEmptyTrackFileStopsNeitherASaveNorTheList() throws Exception {
        // An empty file, written before the keyboard opens.
        writeTrack("1.snd", "");
        Piano_Keyboard_Activity piano = openKeyboard();
        tapButton(piano, R.id.piano_record);
        tap(piano, key(piano, 23));
        tapButton(piano, R.id.piano_record);
        tapButton(piano, R.id.piano_save);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Song");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        // The save must still succeed with the empty file present.
        assertEquals("Track saved", ShadowToast.getTextOfLatestToast());
        LoadTrack list = openTrackList(piano, R.id.piano_load);
        // Only the new track is listed; the empty file is left out.
        assertEquals(1, ((ListView) list.findViewById(R.id.listview_list)).getCount());
    }

    /** Renaming a track whose file has gone meanwhile writes nothing and reopens the list. */
    @Test
    public void renameOfATrackWhoseFileHasGoneReopensTheList() throws Exception {
        File file = writeTrack("1.snd", track("Morning", "00:01", "23 100 -1 900 "));
        Piano_Keyboard_Activity piano = openKeyboard();
        LoadTrack list = openTrackList(piano, R.id.piano_load);
        ((ListView) list.findViewById(R.id.listview_list)).getChildAt(0).findViewById(R.id.loadtrack_item_changebar).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Deletes the file while the rename dialog is open.
        assertTrue(file.delete());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming must not write the file back.
        assertFalse(file.exists());
        LoadTrack reopened = Host.next(list, LoadTrack.class);
        assertEquals(0, ((ListView) reopened.findViewById(R.id.listview_list)).getCount());
    }

    /** The keyboard's two-minute wake lock may run out before the user leaves; leaving is then no crash. */
    @Test
    public void keyboardLeftAfterItsWakeLockRanOut() throws Exception {
        Piano_Keyboard_Activity piano = openKeyboard();
        // 121 s is past the two minutes the lock lasts.
        Host.idleFor(121000);
        keyboard.pause().stop();
        // Pausing and stopping must finish without an exception, and the lock is no longer held.
        assertFalse(piano.wakeLock.isHeld());
    }

    /** The same for the splash, left while the sounds still load. */
    @Test
    public void splashLeftAfterItsWakeLockRanOut() throws Exception {
        Activity menu = Host.launch();
        menu.findViewById(R.id.realpiano).performClick();
        Host.idle();
        // Builds the splash from the menu's intent and never reports samples loaded, so it is
        // still loading when left.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
        Host.idleFor(121000);
        splash.pause().stop();
        assertFalse(splash.get().wakeLock.isHeld());
    }

    /** Playback lets go of every key it pressed, even of notes closer than the 80 ms a key shows down. */
    @Test
    public void playbackReleasesEachKeyOfCloseNotes() throws Exception {
        Piano_Keyboard_Activity piano = openKeyboard();
        tapButton(piano, R.id.piano_record);
        tap(piano, key(piano, 23));
        // Key 24 is pressed about 20 ms after key 23.
        Host.idleFor(20);
        tap(piano, key(piano, 24));
        Host.idleFor(300);
        tapButton(piano, R.id.piano_record);
        tapButton(piano, R.id.piano_play);
        Host.idleFor(60);
        // 60 ms into playback key 23 shows down.
        assertTrue(shownDown(piano, 23));
        Host.idleFor(400);
        assertFalse(shownDown(piano, 23));
        // By 460 ms both keys are released, although 24 was pressed before 23's 80 ms down time
        // ran out.
        assertFalse(shownDown(piano, 24));
    }
}
