/*
 * Robolectric tests that drive the drum set screen through its views. Each test except the
 * picker's reaches DrumSetActivity by launching the main menu and clicking its drumpad button. The
 * tests then click views and check the shadows of SoundPool, MediaRecorder, ActivityManager, Toast
 * and the media store. Static ad fields are cleared before each test.
 */
package com.solrivo.harmoniumkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrivo.harmoniumkeyboard.Drums.SongPickerActivity;
import com.solrivo.harmoniumkeyboard.InstrumentRecording.Records_Activity;
import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;
import com.solrivo.harmoniumkeyboard.drumset.DrumSetActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The drum set screen's jobs, each opened from the main menu's drumpad button. */
@RunWith(RobolectricTestRunner.class)
public class DrumSetTest {
    @Before
    public void setUp() throws Exception {
        Host.prepare(true);
        // These fields are static, so they outlive a single test; clearing them here starts every
        // test with both set to null.
        Activity_Obrelix_Main.mInterstitialAd = null;
        SongPickerActivity.interstitialAd = null;
    }

    /**
     * Reaches the drum set the way a user does: open the menu, click drumpad, then take the
     * DrumSetActivity that the menu started.
     */
    private static DrumSetActivity openDrums() throws Exception {
        Activity menu = Host.launch();
        menu.findViewById(R.id.drumpad).performClick();
        return Host.next(menu, DrumSetActivity.class);
    }

    @Test
    public void eachPadPlaysItsSound() throws Exception {
        DrumSetActivity drums = openDrums();
        // Each pair is a pad's view id and the raw sound it must play. Several sounds are shared:
        // crash1, ride, bell and bass each belong to two pads. So the check counts playbacks per
        // click, not per sound.
        int[][] pads = {
                {R.id.crash_left, R.raw.crash1}, {R.id.hihat_open, R.raw.hihat_open}, {R.id.crash_right, R.raw.crash1},
                {R.id.ride_left, R.raw.ride}, {R.id.bell_left, R.raw.bell}, {R.id.tom_left, R.raw.tom1},
                {R.id.tom_center, R.raw.tom2}, {R.id.tom_right, R.raw.tom3}, {R.id.bell_right, R.raw.bell},
                {R.id.ride_right, R.raw.ride}, {R.id.block, R.raw.block}, {R.id.bass_left, R.raw.bass},
                {R.id.snare, R.raw.snare}, {R.id.bass_reght, R.raw.bass}, {R.id.tambourine, R.raw.tambourine},
        };
        ShadowSoundPool pool = shadowOf(drums.soundPool);
        for (int[] pad : pads) {
            // Clearing before each click means the count covers only this click. Without it, the
            // second pad that plays bass would count 2 playbacks instead of 1.
            pool.clearPlayed();
            drums.findViewById(pad[0]).performClick();
            // The pad's resource entry name labels a failed assertion, so a failure names the pad
            // that broke.
            assertEquals(drums.getResources().getResourceEntryName(pad[0]), 1, pool.getResourcePlaybacks(pad[1]).size());
        }
    }

    @Test
    public void recordSavesTheMicrophoneIntoDrumPadWithARunningClock() throws Exception {
        DrumSetActivity drums = openDrums();
        View record = drums.findViewById(R.id.record);
        TextView clock = (TextView) drums.findViewById(R.id.text);

        record.performClick();
        // The recorder is kept here because the second click sets drums.recorder back to null
        // after releasing it.
        MediaRecorder recorder = drums.recorder;
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        assertEquals(MediaRecorder.AudioSource.MIC, shadowOf(recorder).getAudioSource());
        // Seconds start at -1, and the first tick raises them to 0. After two seconds of idle time
        // the clock reads 00:00:02.
        Host.idleFor(2000);
        assertEquals("00:00:02", clock.getText().toString());

        record.performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        // Idling again checks that the clock stays at zero once the timer has been cancelled.
        Host.idleFor(2000);
        assertEquals("00:00:00", clock.getText().toString());
        // The recording is found through its media store row in Music/DrumPad, and its _data
        // column must name a file that exists.
        try (Cursor rows = drums.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_display_name", "_data"}, "relative_path = ?", new String[]{"Music/DrumPad"}, null)) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            // The name matches the "DrumPad_" + currentTimeMillis + ".mp3" form that the record
            // click builds.
            assertTrue(rows.getString(0).matches("DrumPad_\\d+\\.mp3"));
            assertTrue(new File(rows.getString(1)).exists());
        }
    }

    @Test
    public void lockButtonPinsAndUnpinsTheScreen() throws Exception {
        DrumSetActivity drums = openDrums();
        ActivityManager manager = (ActivityManager) drums.getSystemService(Context.ACTIVITY_SERVICE);
        TextView label = (TextView) drums.findViewById(R.id.lockunlock);

        // One unlock button toggles the mode. The first click enters lock task mode and sets the
        // label to Lock; the second click leaves it and sets the label to Unlock.
        drums.findViewById(R.id.unlock).performClick();
        assertTrue(manager.isInLockTaskMode());
        assertEquals("Lock", label.getText().toString());

        drums.findViewById(R.id.unlock).performClick();
        assertFalse(manager.isInLockTaskMode());
        assertEquals("Unlock", label.getText().toString());
    }

    @Test
    public void musicButtonOpensTheRecordings() throws Exception {
        DrumSetActivity drums = openDrums();
        // Opening the recordings also finishes the drum set screen, which the check on isFinishing
        // confirms.
        drums.findViewById(R.id.drummusic).performClick();
        Host.next(drums, Records_Activity.class);
        assertTrue(drums.isFinishing());
    }

    @Test
    public void playAlongPicksADeviceSongAndPlaysIt() throws Exception {
        // The path returned here is what the song player's data source must equal after the pick.
        String path = GuitarTest.addDeviceSong("Morning Raga");
        DrumSetActivity drums = openDrums();
        View controls = drums.findViewById(R.id.play_controls);
        ImageView play = (ImageView) drums.findViewById(R.id.play);

        // The slider shows the play controls. The same slider at the end hides them again as
        // INVISIBLE, not GONE.
        drums.findViewById(R.id.controls_slider).performClick();
        assertEquals(View.VISIBLE, controls.getVisibility());
        drums.findViewById(R.id.btn_select_files).performClick();
        SongPickerActivity picker = Host.next(drums, SongPickerActivity.class);
        ListView list = (ListView) picker.findViewById(R.id.song_list_view);
        // The first row is the only device song that was added, shown by its title.
        View row = list.getChildAt(0);
        assertEquals("Morning Raga", ((TextView) row.findViewById(R.id.song_title)).getText().toString());
        list.performItemClick(row, 0, 0);
        assertTrue(picker.isFinishing());
        // The picker was started for a result, which is not handed back by itself here. So the
        // test passes the picker's result code and intent back to the drum set.
        ShadowActivity.IntentForResult request = shadowOf(drums).getNextStartedActivityForResult();
        shadowOf(drums).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Host.idle();

        // Play toggles the player: the icon becomes pause while a song plays and returns to play
        // when paused.
        play.performClick();
        assertTrue(drums.songPlayer.player.isPlaying());
        assertEquals(DataSource.toDataSource(path), shadowOf(drums.songPlayer.player).getDataSource());
        assertEquals(R.mipmap.pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertFalse(drums.songPlayer.player.isPlaying());
        assertEquals(R.mipmap.play, shadowOf(play.getDrawable()).getCreatedFromResId());
        drums.findViewById(R.id.controls_slider).performClick();
        assertEquals(View.INVISIBLE, controls.getVisibility());
    }

    @Test
    public void selectWhilePlayingStopsAndPlayThenWaitsForANewSong() throws Exception {
        String path = GuitarTest.addDeviceSong("Morning Raga");
        DrumSetActivity drums = openDrums();
        ImageView play = (ImageView) drums.findViewById(R.id.play);
        View select = drums.findViewById(R.id.btn_select_files);
        select.performClick();
        ShadowActivity.IntentForResult request = shadowOf(drums).getNextStartedActivityForResult();
        // The picker screen is skipped: the result is delivered as RESULT_OK with the song's path
        // under the song_uri extra.
        shadowOf(drums).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("song_uri", path));
        Host.idle();
        play.performClick();
        assertTrue(drums.songPlayer.player.isPlaying());

        // Selecting again while a song plays stops the player and drops the song. The next play
        // click then only shows the toast and keeps the play icon.
        select.performClick();
        assertFalse(drums.songPlayer.player.isPlaying());
        play.performClick();
        assertEquals("Song not ready or selected!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.play, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pickerShareAndRateNameThisApp() throws Exception {
        // The picker is built on its own, with no drum set behind it, because only its menu is
        // checked.
        SongPickerActivity picker = Robolectric.buildActivity(SongPickerActivity.class).setup().get();
        String store = "https://play.google.com/store/apps/details?id=com.solrivo.harmoniumkeyboard";

        // Share ends its EXTRA_TEXT with the store link, and rate opens that same link as the
        // intent's data.
        shadowOf(picker).clickMenuItem(R.id.share_app);
        assertTrue(shadowOf(picker).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).endsWith(store));
        shadowOf(picker).clickMenuItem(R.id.rate_us);
        assertEquals(Uri.parse(store), shadowOf(picker).getNextStartedActivity().getData());
    }

    @Test
    public void backGoesToTheMainMenu() throws Exception {
        DrumSetActivity drums = openDrums();
        // Back finishes the drum set and starts the main menu.
        drums.onBackPressed();
        Host.next(drums, Activity_Obrelix_Main.class);
        assertTrue(drums.isFinishing());
    }
}
