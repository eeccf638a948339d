/*
 * Tests that open the Obrelix screen from the main menu's button and drive its keyboard, song
 * loop, volume, zoom, recording, saving, replay, deletion, lock and back dialog. A SoundPool
 * shadow registered through @Config records each stopped stream, which lets tests check what a
 * lift or the loop button stopped. The screen's AsyncTask work is caught in a list and run in
 * order by runBackground, so keyboard building and replay happen only when a test asks. Helpers
 * chain: openFromMenu must run first and sets activity and fragment; pickSong, record and saveAs
 * build state; and playFromList and assertReplayed check it. Saved recordings are read back from
 * the "androidx.multidex" preferences, as a JSON name array under "recordKeys" and one
 * Gson-encoded SavedRecord per name.
 */
package com.solrivo.harmoniumkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;
import com.solrivo.harmoniumkeyboard.activity.ObrelixActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.keys.ObrelixLayout;
import app.obrelix.ObrelixFragment;
import model.SongItem;
import playback.PlaybackState;
import recording.SavedRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

/** The Obrelix screen's jobs, each through the real screens, from the main menu's button. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ObrelixTest.StopRecordingSoundPool.class)
public class ObrelixTest {

    /** The device's SoundPool, which also tells which streams were stopped (Robolectric's own does not). */
    @Implements(SoundPool.class)
    public static class StopRecordingSoundPool extends ShadowSoundPool {
        /**
         * Stream ids in call order, with duplicates kept; tests clear it just before the step they
         * check.
         */
        public final List<Integer> stopped = new ArrayList<>();

        @Implementation
        protected void stop(int streamId) {
            stopped.add(streamId);
        }
    }

    /** The screen's background work (AsyncTask), run here in order, as the worker thread would. */
    private final List<Runnable> background = new ArrayList<>();

    /**
     * Null until openFromMenu runs; every helper that reads them needs it first.
     */
    private ObrelixActivity activity;
    private ObrelixFragment fragment;

    @Before
    public void setUp() throws Exception {
        Host.prepare(true);
        // Tasks are queued, not run, until runBackground takes them.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // Statics of the screen and fragment outlive a test; each starts unlocked, with no ads,
        // volume state 1, no last song and 160 as the key size.
        PlaybackState.locked = false;
        Activity_Obrelix_Main.mInterstitialAd = null;
        ObrelixFragment.interstitialAd = null;
        ObrelixFragment.volumeState = 1;
        ObrelixFragment.lastSongName = "";
        ObrelixLayout.keySize = 160;
        // Empties the recordings store so recordKeys starts missing, which the save test checks as
        // "".
        RuntimeEnvironment.getApplication().getSharedPreferences("androidx.multidex", 0).edit().clear().commit();
    }

    private void runBackground() {
        // Loops until the list is empty, so tasks queued by earlier tasks also run; idling after
        // each lets their posted UI results land before the next task.
        while (!background.isEmpty()) {
            background.remove(0).run();
            Host.idle();
        }
    }

    /** Opens the Obrelix screen from the main menu's button and lets it build the keyboard. */
    private void openFromMenu() throws Exception {
        Activity menu = Host.launch();
        menu.findViewById(R.id.obrelix).performClick();
        activity = Host.next(menu, ObrelixActivity.class);
        // The window shows, as on a device (Robolectric leaves its views' window visibility GONE).
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        runBackground();
        // Gives the screen's delayed posts 600 ms of clock so the keyboard is laid out before
        // tests measure it.
        Host.idleFor(600);
        fragment = (ObrelixFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private View view(int id) {
        return fragment.getView().findViewById(id);
    }

    private void touch(View key, int action) {
        // Arguments are down time, event time, action, x = 1, y = 1 and meta state 0, a point
        // inside the key; recycle returns the event to the pool after dispatch.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0);
        key.dispatchTouchEvent(event);
        event.recycle();
    }

    private void press(int keyId) {
        // Each key view's id is the raw id of its sound, as findViewById(R.raw.c4) and the saved
        // viewId values show.
        View key = activity.keyboardLayout.findViewById(keyId);
        touch(key, MotionEvent.ACTION_DOWN);
        touch(key, MotionEvent.ACTION_UP);
    }

    private StopRecordingSoundPool shadow(SoundPool pool) {
        // The cast holds only because @Config replaces Robolectric's SoundPool shadow with
        // StopRecordingSoundPool.
        return (StopRecordingSoundPool) shadowOf(pool);
    }

    /** The row of the shown list (songs or recordings) whose title contains the text. */
    private View row(String text) {
        RecyclerView list = activity.findViewById(R.id.saved_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling makes the RecyclerView bind the row; holders not laid out come back null
            // and are skipped. The first row containing the text wins, so "tune" would also match
            // "tune 2" if that came first.
            list.scrollToPosition(i);
            Host.idleFor(50);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && ((TextView) holder.itemView.findViewById(R.id.name_tv)).getText().toString().contains(text)) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private boolean listShown() {
        return activity.findViewById(R.id.saved_list_view).getVisibility() == View.VISIBLE;
    }

    /** Picks a song from the song list and lets the device finish loading it. */
    private void pickSong(String title, int rawId) {
        // Opens the song list, presses play on the row, then fires the load-complete listener; the
        // song plays only then, and rawId must be that row's sound.
        view(R.id.btnsong).performClick();
        Host.idle();
        row(title).findViewById(R.id.play_iv).performClick();
        Host.idle();
        shadowOf(fragment.soundPool).notifyResourceLoaded(rawId, true);
        Host.idle();
    }

    private void record(int... keys) {
        // The first click starts recording; keys are pressed 300 ms apart so each note gets a
        // duration; the second click stops and the idle lets the save dialog show.
        view(R.id.btnrecording).performClick();
        for (int key : keys) {
            press(key);
            Host.idleFor(300);
        }
        view(R.id.btnrecording).performClick();
        Host.idle();
    }

    private AlertDialog saveAs(String name) {
        // Takes the latest dialog as the save dialog and returns it, so a caller can tell whether
        // a new one appeared.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.save_recording_et)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        return dialog;
    }

    private SharedPreferences records() {
        return activity.getSharedPreferences("androidx.multidex", 0);
    }

    @Test
    public void opensFromMainMenuWithTheKeyboardShown() throws Exception {
        openFromMenu();
        HorizontalScrollView scroll = (HorizontalScrollView) view(R.id.key_scroll);
        assertNotNull(activity.keyboardLayout);
        assertSame(activity.keyboardLayout, scroll.getChildAt(0));
        // Wider than its scroll view, the keyboard must scroll; the progress bar is gone once it
        // is built.
        assertTrue(activity.keyboardLayout.getWidth() > scroll.getWidth());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void touchingAKeyPlaysItsSoundOnceAndLiftingStopsIt() throws Exception {
        openFromMenu();
        StopRecordingSoundPool pool = shadow(activity.keyboardLayout.keySoundPool);
        View key = activity.keyboardLayout.findViewById(R.raw.c4);
        touch(key, MotionEvent.ACTION_DOWN);
        // Clears the stop from the touch-down so only stops caused by the lift count.
        pool.stopped.clear();
        touch(key, MotionEvent.ACTION_UP);
        // Down plays the sound once; lifting does not play it again.
        assertEquals(1, pool.getResourcePlaybacks(R.raw.c4).size());
        // Lifting stops the stream that play gave (Robolectric's SoundPool gives 1); keys that
        // never sounded have none (0).
        assertEquals(new HashSet<>(List.of(0, 1)), new HashSet<>(pool.stopped));
    }

    @Test
    public void scrollBarMovesTheKeyboardAndZoomKeepsKeysWithinBounds() throws Exception {
        openFromMenu();
        HorizontalScrollView scroll = (HorizontalScrollView) view(R.id.key_scroll);
        SeekBar scrollBar = (SeekBar) view(R.id.scroll_seek_bar);
        // Progress 100 scrolls to the far end, keyboard width minus view width; 0 scrolls back to
        // the start.
        scrollBar.setProgress(100);
        assertEquals(activity.keyboardLayout.getWidth() - scroll.getWidth(), scroll.getScrollX());
        scrollBar.setProgress(0);
        assertEquals(0, scroll.getScrollX());

        View key = activity.keyboardLayout.findViewById(R.raw.c4);
        int start = key.getWidth();
        // Each zoom-in click adds 20 to the key width, up to 240. From 240, zoom-out steps of 20
        // go 220, 200 and so on down to 140, then stop at 130 rather than 120, so the width never
        // drops below 130.
        view(R.id.zoom_in_bt).performClick();
        Host.idleFor(100);
        assertEquals(start + 20, key.getWidth());
        for (int i = 0; i < 10; i++) {
            view(R.id.zoom_in_bt).performClick();
        }
        Host.idleFor(100);
        assertEquals(240, key.getWidth());
        for (int i = 0; i < 10; i++) {
            view(R.id.zoom_out_bt).performClick();
            Host.idleFor(100);
            assertTrue(key.getWidth() >= 130);
        }
        assertEquals(130, key.getWidth());
    }

    @Test
    public void volumeBarSetsTheMusicVolumeAndMuteTogglesIt() throws Exception {
        openFromMenu();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        SeekBar bar = (SeekBar) view(R.id.vol);
        // The bar's range is the music stream's own range, so progress maps one to one onto
        // volume.
        assertEquals(max, bar.getMax());
        bar.setProgress(max / 2);
        assertEquals(max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Mute sets the volume and the bar to 0; unmuting restores a volume above 0 equal to the
        // bar.
        view(R.id.volumeonoff).performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(0, bar.getProgress());
        view(R.id.volumeonoff).performClick();
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);
        assertEquals(bar.getProgress(), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The bar moved up while muted: unmuting keeps the sound where the bar shows it.
        view(R.id.volumeonoff).performClick();
        bar.setProgress(max);
        view(R.id.volumeonoff).performClick();
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void songButtonShowsTheSongsAfterTheAdAndAPickedSongLoopsUntilTheLoopButtonStopsIt() throws Exception {
        openFromMenu();
        // An interstitial is loaded when the screen opens and is used up by opening the song list.
        assertNotNull(ObrelixFragment.interstitialAd);
        pickSong("Jingle bells", R.raw.jingle_bells_christmas_carols);
        assertNull(ObrelixFragment.interstitialAd);
        assertFalse(listShown());
        StopRecordingSoundPool pool = shadow(fragment.soundPool);
        List<ShadowSoundPool.Playback> plays = pool.getResourcePlaybacks(R.raw.jingle_bells_christmas_carols);
        assertEquals(1, plays.size());
        // SoundPool loop -1 repeats until stopped.
        assertEquals(-1, plays.get(0).loop);

        // A second pick replaces the first song; the loop button then stops the stream that
        // play gave (Robolectric's SoundPool gives 1).
        pickSong("If you are happy", R.raw.if_you_are_happy_and_you_know_it_childrens_song);
        assertEquals(1, pool.getResourcePlaybacks(R.raw.if_you_are_happy_and_you_know_it_childrens_song).size());
        pool.stopped.clear();
        view(R.id.loop_start_stop_bt).performClick();
        assertEquals(List.of(1), pool.stopped);
        // Clears recorded plays so the restart shows as a fresh playback; the second loop press
        // plays again once the load listener fires.
        pool.clearPlayed();
        view(R.id.loop_start_stop_bt).performClick();
        shadowOf(fragment.soundPool).notifyResourceLoaded(R.raw.if_you_are_happy_and_you_know_it_childrens_song, true);
        assertEquals(-1, pool.getResourcePlaybacks(R.raw.if_you_are_happy_and_you_know_it_childrens_song).get(0).loop);
    }

    @Test
    public void recordButtonRecordsNotesAndMicrophoneAndSavesUnderAName() throws Exception {
        openFromMenu();
        view(R.id.btnrecording).performClick();
        Chronometer timer = (Chronometer) view(R.id.obrelix_timer);
        // Recording turns the label green and the timer orange, and starts the MediaRecorder.
        assertEquals(Color.parseColor("#41A483"), ((TextView) view(R.id.txtrecording)).getCurrentTextColor());
        assertEquals(Color.parseColor("#EF712E"), timer.getCurrentTextColor());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(fragment.recorder).getState());
        press(R.raw.c4);
        Host.idleFor(300);
        press(R.raw.e4);
        Host.idleFor(1000);
        // 300 ms plus 1000 ms have passed, which the chronometer shows as whole seconds: 00:01.
        assertEquals("00:01", timer.getText().toString());

        // Kept before stopping, since the check that it was released needs that recorder.
        MediaRecorder recorder = fragment.recorder;
        view(R.id.btnrecording).performClick();
        Host.idle();
        assertEquals(Color.WHITE, ((TextView) view(R.id.txtrecording)).getCurrentTextColor());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        saveAs("tune");

        // The name list holds "tune", and under "tune" the notes are stored in press order with
        // their key ids.
        assertEquals("[\"tune\"]", records().getString("recordKeys", ""));
        SavedRecord saved = new com.google.gson.Gson().fromJson(records().getString("tune", ""), SavedRecord.class);
        assertEquals(2, saved.records.size());
        assertEquals(R.raw.c4, saved.records.get(0).viewId);
        assertEquals(R.raw.e4, saved.records.get(1).viewId);
        // Exactly one audio file in the app's Music folder: the microphone track written by the
        // recording.
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                new String[]{MediaStore.Audio.Media.DISPLAY_NAME}, MediaStore.Audio.Media.RELATIVE_PATH + " LIKE ?", new String[]{"Music/Obrelix Keyboard%"}, null)) {
            assertEquals(1, cursor.getCount());
        }
    }

    /** Presses play on the recording's row in the recordings list. */
    private void playFromList(String name) {
        // Opens the recordings list; pressing play on a row starts replay and hides the list.
        view(R.id.btn_record_list).performClick();
        Host.idle();
        assertTrue(listShown());
        row(name).findViewById(R.id.play_iv).performClick();
        Host.idle();
        assertFalse(listShown());
    }

    /** Lets the replay run and checks each key sounded once, no sooner than the recorded timing. */
    private void assertReplayed(String name, int... keys) {
        StopRecordingSoundPool pool = shadow(activity.keyboardLayout.keySoundPool);
        pool.clearPlayed();
        long start = System.currentTimeMillis();
        runBackground();
        long took = System.currentTimeMillis() - start;
        SavedRecord saved = new com.google.gson.Gson().fromJson(records().getString(name, ""), SavedRecord.class);
        // runBackground runs the replay in this thread, so the time it takes is at least the first
        // two notes' durations; the recording must hold two notes or more.
        assertTrue(took >= saved.records.get(0).duration + saved.records.get(1).duration);
        for (int key : keys) {
            assertEquals(1, pool.getResourcePlaybacks(key).size());
        }
    }

    @Test
    public void recordingsListReplaysTheNotesWithTheirTimingAndTheSongLoopFirst() throws Exception {
        openFromMenu();
        pickSong("Happy birthday", R.raw.happy_birthday_song);
        record(R.raw.c4, R.raw.e4, R.raw.g4);
        saveAs("tune");

        playFromList("tune");
        // The song for replay loads in the keyboard's playback pool, separate from the pool that
        // plays keys.
        shadowOf(activity.keyboardLayout.playbackSoundPool).notifyResourceLoaded(R.raw.happy_birthday_song, true);
        Host.idle();
        assertEquals(-1, shadowOf(activity.keyboardLayout.playbackSoundPool).getResourcePlaybacks(R.raw.happy_birthday_song).get(0).loop);
        assertReplayed("tune", R.raw.c4, R.raw.e4, R.raw.g4);
        // After the replay the song's stream, 1 in Robolectric's SoundPool, was stopped.
        assertTrue(shadow(activity.keyboardLayout.playbackSoundPool).stopped.contains(1));
    }

    @Test
    public void recordingsListReplaysARecordingMadeWithNoSong() throws Exception {
        openFromMenu();
        record(R.raw.a3, R.raw.d4, R.raw.f3_);
        saveAs("Morning Riyaz");

        playFromList("Morning Riyaz");
        assertReplayed("Morning Riyaz", R.raw.a3, R.raw.d4, R.raw.f3_);
    }

    @Test
    public void deleteAsksAndRemovesTheRecording() throws Exception {
        openFromMenu();
        record(R.raw.c4);
        saveAs("first");
        record(R.raw.d4);
        saveAs("second");
        view(R.id.btn_record_list).performClick();
        Host.idle();
        // The delete button asks first; the confirming "Yes" sits on the negative button, and
        // pressing it removes the name and its record, shrinks the list and hides it.
        row("first").findViewById(R.id.delete_iv).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Do you want to delete first record?", shadowOf(ask).getMessage().toString());
        assertEquals("Yes", ask.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertEquals("[\"second\"]", records().getString("recordKeys", ""));
        assertFalse(records().contains("first"));
        assertEquals(1, fragment.recordingAdapter.getItemCount());
        assertFalse(listShown());
    }

    @Test
    public void lockKeepsHomeAndExitOnTheScreenUntilUnlocked() throws Exception {
        openFromMenu();
        // After one click the label reads "Lock"; from then on home and the back dialog's exit are
        // refused with a toast and no screen starts.
        view(R.id.unlock).performClick();
        assertEquals("Lock", ((TextView) view(R.id.lockunlock)).getText().toString());
        view(R.id.backs).performClick();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Host.idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please first unlock screen ", ShadowToast.getTextOfLatestToast());

        // A second click unlocks, and both home and exit return to the main menu.
        view(R.id.unlock).performClick();
        view(R.id.backs).performClick();
        Host.next(activity, Activity_Obrelix_Main.class);
        activity.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Host.next(activity, Activity_Obrelix_Main.class);
    }

    @Test
    public void backHidesTheListElseItsDialogSharesRatesAndExits() throws Exception {
        openFromMenu();
        view(R.id.btnsong).performClick();
        Host.idle();
        assertTrue(listShown());
        // While the list is shown, back hides it rather than opening the dialog.
        activity.onBackPressed();
        assertFalse(listShown());

        activity.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(ObrelixActivity.SHARE_TEXT, sent.getStringExtra(Intent.EXTRA_TEXT));

        activity.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.solrivo.harmoniumkeyboard",
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Host.next(activity, Activity_Obrelix_Main.class);
    }

    @Test
    public void saveDialogRefusesAnEmptyNameAndANameAlreadySaved() throws Exception {
        openFromMenu();
        record(R.raw.c4);
        // A name of only spaces is refused with a toast and nothing is stored.
        saveAs("  ");
        assertEquals("Please enter name", ShadowToast.getTextOfLatestToast());
        assertEquals("", records().getString("recordKeys", ""));

        record(R.raw.c4);
        saveAs("tune");
        record(R.raw.d4);
        // A name already saved is refused; the stored "tune" keeps its first note, c4.
        AlertDialog refused = saveAs("tune");
        assertEquals("File Name already Exits", ShadowToast.getTextOfLatestToast());
        assertEquals("[\"tune\"]", records().getString("recordKeys", ""));
        assertEquals(R.raw.c4, new com.google.gson.Gson().fromJson(records().getString("tune", ""), SavedRecord.class).records.get(0).viewId);
        // The dialog comes back for another name, with the same notes.
        assertNotSame(refused, ShadowAlertDialog.getLatestDialog());
        // The fresh dialog still holds the second recording, d4, and saves it under the new name
        // after the first.
        saveAs("tune 2");
        assertEquals("[\"tune\",\"tune 2\"]", records().getString("recordKeys", ""));
        assertEquals(R.raw.d4, new com.google.gson.Gson().fromJson(records().getString("tune 2", ""), SavedRecord.class).records.get(0).viewId);
    }

    @Test
    public void everyListedSongHasItsSoundAndTheLoopButtonFallsBackToTheFirst() throws Exception {
        openFromMenu();
        view(R.id.btnsong).performClick();
        Host.idle();
        // All 41 listed songs have a sound id in songResIds under their name.
        assertEquals(41, fragment.songAdapter.getItemCount());
        for (SongItem song : fragment.songAdapter.songs) {
            assertTrue(song.name, fragment.songResIds.containsKey(song.name));
        }
        activity.onBackPressed();

        // With no song picked, the loop button shows a toast and still loads and plays R.raw.l1.
        view(R.id.loop_start_stop_bt).performClick();
        assertEquals("No song selected", ShadowToast.getTextOfLatestToast());
        shadowOf(fragment.soundPool).notifyResourceLoaded(R.raw.l1, true);
        assertTrue(shadowOf(fragment.soundPool).wasResourcePlayed(R.raw.l1));
    }
}
