/*
 * Drives each of the eight instrument players under Robolectric. Recordings are inserted into each
 * instrument's folder with RecordingsTest.record, a row is tapped on the recordings screen, and
 * the opened player is checked for its title, data source, total time, pause, seeking, next and
 * previous stepping, and back. Two further tests rebuild a player on recreation to see the old
 * MediaPlayer reach END, and count the media store cursors and metadata retrievers a player opens
 * while loading its list. The tests reuse RecordingsTest's setUp and its tab-ordered PREFIX and
 * PLAYERS arrays, so TITLES must keep that same order.
 */
package com.solrivo.harmoniumkeyboard;

import static com.solrivo.harmoniumkeyboard.RecordingsTest.PLAYERS;
import static com.solrivo.harmoniumkeyboard.RecordingsTest.PREFIX;
import static com.solrivo.harmoniumkeyboard.RecordingsTest.folder;
import static com.solrivo.harmoniumkeyboard.RecordingsTest.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.harmoniumkeyboard.recording.Recording_Fragment_Activity_Activity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import playback.PlaybackState;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
    /**
     * Toolbar titles expected on each player, indexed by the same tab number as RecordingsTest's
     * PREFIX and PLAYERS; reordering any one of these arrays breaks the match.
     */
    static final String[] TITLES = {"Obrelix Recording", "Piano Recording", "DrumPad Recording", "Ludwing Record",
            "Electric Recording", "Roll Up Recording", "Flute Recording", "Guitar Recording"};

    @Before
    public void setUp() throws Exception {
        // Reuses RecordingsTest's preparation so that static playback state, cached interstitials
        // and the executor override are reset here as for those tests.
        new RecordingsTest().setUp();
    }

    /** The device's metadata retriever, keeping each one opened and whether it was released. */
    @Implements(MediaMetadataRetriever.class)
    public static class ReleaseKeepingRetriever extends ShadowMediaMetadataRetriever {
        /**
         * Static, so it gathers retrievers from every screen; the test clears it before building
         * each player and then counts one entry per recording given a data source.
         */
        static final List<ReleaseKeepingRetriever> opened = new ArrayList<>();
        /**
         * Set by release() without calling the shadow's own release, so the flag stays readable
         * after the screen has finished with the retriever.
         */
        boolean released;

        @Implementation
        @Override
        protected void setDataSource(Context context, Uri uri) {
            // Added before delegating, so a retriever counts as opened even if the delegated call
            // then throws.
            opened.add(this);
            super.setDataSource(context, uri);
        }

        @Implementation
        protected void release() {
            released = true;
        }
    }

    /** The player's MediaPlayer, whatever the screen names its field. */
    static MediaPlayer playerOf(Activity activity) throws Exception {
        // getFields returns only public fields, inherited ones included, so the player must expose
        // its MediaPlayer publicly; the first field typed exactly MediaPlayer wins, and a field of
        // a subclass type would not match.
        for (Field f : activity.getClass().getFields()) {
            if (f.getType() == MediaPlayer.class) {
                return (MediaPlayer) f.get(activity);
            }
        }
        throw new AssertionError("no MediaPlayer");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Checks the current track three ways: the name in the path editor, the source the shadow
     * MediaPlayer was given (compared as the same DataSource that record registered), and that
     * playback is running.
     */
    static void assertPlaying(Activity player, String name, Uri uri) throws Exception {
        MediaPlayer mp = playerOf(player);
        assertEquals(name, text(player, R.id.play_audio_file_path_editor));
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri), shadowOf(mp).getDataSource());
        assertTrue(name, mp.isPlaying());
    }

    @Test
    public void eachPlayerPlaysTheChosenRecordingAndSteps() throws Exception {
        Activity menu = Host.launch();
        Uri[][] uris = new Uri[8][];
        for (int i = 0; i < 8; i++) {
            // Sorted by title, last first: 300, 200, 100.
            uris[i] = new Uri[]{record(folder(i), PREFIX[i] + "300.mp3", 2_000), record(folder(i), PREFIX[i] + "200.mp3", 65_000),
                    record(folder(i), PREFIX[i] + "100.mp3", 3_000)};
        }
        menu.findViewById(R.id.myharmonium).performClick();
        Recording_Fragment_Activity_Activity list = Host.next(menu, Recording_Fragment_Activity_Activity.class);
        for (int i = 0; i < 8; i++) {
            RecyclerView rows = RecordingsTest.showTab(list, i).findViewById(R.id.recycler_view);
            // Child 1 is the 200 recording, the middle row, so both next and previous have a
            // neighbour without wrapping round.
            rows.getChildAt(1).performClick();
            Activity player = Host.next(list, PLAYERS[i].asSubclass(Activity.class));
            String p = PREFIX[i];
            assertEquals(TITLES[i], text(player, R.id.toolbar_title));
            assertPlaying(player, p + "200", uris[i][1]);
            // The 65 000 ms registered for the 200 file is 65 s, shown as minutes and seconds:
            // 01:05.
            assertEquals("01:05", text(player, R.id.total));

            // Pause and resume.
            MediaPlayer mp = playerOf(player);
            player.findViewById(R.id.pause).performClick();
            assertFalse(p, mp.isPlaying());
            player.findViewById(R.id.pause).performClick();
            assertTrue(p, mp.isPlaying());

            // Seek with the bar; the time runs on from there.
            SeekBar bar = player.findViewById(R.id.seekbar);
            // The listener is called by hand around setProgress, since a programmatic setProgress
            // alone is not treated as a user drag.
            SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
            drag.onStartTrackingTouch(bar);
            bar.setProgress(30_000);
            drag.onStopTrackingTouch(bar);
            // Lets posted work run so the seek reaches the MediaPlayer before its position is
            // read; the one-second window leaves room for playback moving past 30 000.
            Host.idle();
            assertTrue(p, mp.getCurrentPosition() >= 30_000 && mp.getCurrentPosition() < 31_000);
            // Two seconds of clock should carry the bar to just past 30 s but no further than 32
            // s; for example at = 31 500 gives at / 1000 = 31, shown as 00:31.
            Host.idleFor(2_000);
            int at = bar.getProgress();
            assertTrue(p + at, at > 30_000 && at <= 32_000);
            assertEquals(p, String.format("00:%02d", at / 1000), text(player, R.id.current));

            // Next and previous step from the chosen recording.
            player.findViewById(R.id.next).performClick();
            assertPlaying(player, p + "100", uris[i][2]);
            player.findViewById(R.id.prev).performClick();
            assertPlaying(player, p + "200", uris[i][1]);

            // Back leaves the player for the list.
            player.onBackPressed();
            assertTrue(p, player.isFinishing());
            Intent after = shadowOf(player).getNextStartedActivity();
            // Back may finish without starting anything; only when an activity was started must it
            // be the recordings list.
            if (after != null) {
                assertEquals(p, Recording_Fragment_Activity_Activity.class.getName(), after.getComponent().getClassName());
            }
        }
    }

    @Test
    public void nextAndPreviousWrapRoundFromTheChosenRecording() throws Exception {
        Activity menu = Host.launch();
        Uri[][] uris = new Uri[8][];
        for (int i = 0; i < 8; i++) {
            // All three share one length here, so only their order matters to stepping.
            uris[i] = new Uri[]{record(folder(i), PREFIX[i] + "300.mp3", 1_000), record(folder(i), PREFIX[i] + "200.mp3", 1_000),
                    record(folder(i), PREFIX[i] + "100.mp3", 1_000)};
        }
        menu.findViewById(R.id.myharmonium).performClick();
        Recording_Fragment_Activity_Activity list = Host.next(menu, Recording_Fragment_Activity_Activity.class);
        for (int i = 0; i < 8; i++) {
            // The last recording of the folder is chosen: next wraps to the first, previous back to the last.
            RecyclerView rows = RecordingsTest.showTab(list, i).findViewById(R.id.recycler_view);
            // Child 2 is the 100 recording, the last row under the descending title order.
            rows.getChildAt(2).performClick();
            Activity player = Host.next(list, PLAYERS[i].asSubclass(Activity.class));
            assertPlaying(player, PREFIX[i] + "100", uris[i][2]);
            player.findViewById(R.id.next).performClick();
            assertPlaying(player, PREFIX[i] + "300", uris[i][0]);
            player.findViewById(R.id.prev).performClick();
            assertPlaying(player, PREFIX[i] + "100", uris[i][2]);
        }
    }

    @Test
    public void aPlayerRecreatedOnRotationReleasesTheOldPlayer() throws Exception {
        Host.launch();
        for (int i = 0; i < 8; i++) {
            record(folder(i), PREFIX[i] + "100.mp3", 1_000);
            // Built directly without an intent, so the player has to find and start the only
            // recording in its folder by itself.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(PLAYERS[i].asSubclass(Activity.class)).setup();
            MediaPlayer old = playerOf(screen.get());
            assertTrue(PREFIX[i], old.isPlaying());
            // recreate destroys the activity and builds a new one; the old MediaPlayer must be
            // released (shadow state END) while the new one plays.
            screen.recreate();
            assertEquals(PREFIX[i], ShadowMediaPlayer.State.END, shadowOf(old).getState());
            assertTrue(PREFIX[i], playerOf(screen.get()).isPlaying());
        }
    }

    @Test
    @Config(shadows = ReleaseKeepingRetriever.class)
    public void loadingAPlayersListClosesItsCursorAndReleasesEachRetriever() throws Exception {
        // Registers GuitarTest's provider for the media authority so each cursor it hands out is
        // kept and can later be checked as closed.
        Robolectric.setupContentProvider(GuitarTest.KeptCursorsMediaStore.class, "media");
        Host.launch();
        for (int i = 0; i < 8; i++) {
            // The one without a length is left out; its retriever is released all the same.
            record(folder(i), PREFIX[i] + "200.mp3", -1);
            record(folder(i), PREFIX[i] + "100.mp3", 1_000);
            // Both lists are static and shared across the loop, so they are cleared before each
            // player to count only its own load.
            GuitarTest.KeptCursorsMediaStore.cursors.clear();
            ReleaseKeepingRetriever.opened.clear();
            Robolectric.buildActivity(PLAYERS[i].asSubclass(Activity.class)).setup();
            // One query and so one cursor per list load, closed afterwards; two retrievers because
            // each recording gets one, the dropped 200 file included.
            assertEquals(PREFIX[i], 1, GuitarTest.KeptCursorsMediaStore.cursors.size());
            assertTrue(PREFIX[i], GuitarTest.KeptCursorsMediaStore.cursors.get(0).isClosed());
            assertEquals(PREFIX[i], 2, ReleaseKeepingRetriever.opened.size());
            for (ReleaseKeepingRetriever retriever : ReleaseKeepingRetriever.opened) {
                assertTrue(PREFIX[i], retriever.released);
            }
        }
    }
}
