/*
 * Runs the electric drum, LudWing drum, Roll Up drum and flute screens under Robolectric, each
 * opened through Host from the main menu's button. The SCREENS table drives the tests shared by
 * all four: each row ties a menu button to its activity class, the folder its recordings go into,
 * the index of its tab on the recordings screen and the activity class that plays a recording.
 * Sounds are checked by raw resource id on the screens' SoundPool shadows, recordings by querying
 * the media store, and public fields such as recorder and fileName are read by name through
 * reflection. setUp resets static ad fields and PlaybackState flags and makes AsyncTask work run
 * inline before each test.
 */
package com.solrivo.harmoniumkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.SoundPool;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.solrivo.harmoniumkeyboard.Drums.Drum;
import com.solrivo.harmoniumkeyboard.Flutes.FluteActivity;
import com.solrivo.harmoniumkeyboard.InstrumentRecording.ElectricRecordingFragment;
import com.solrivo.harmoniumkeyboard.InstrumentRecording.FluteRecordingFragment;
import com.solrivo.harmoniumkeyboard.InstrumentRecording.LudwigRecordingsFragment;
import com.solrivo.harmoniumkeyboard.InstrumentRecording.Play_Electric_Recording_Activity;
import com.solrivo.harmoniumkeyboard.InstrumentRecording.Play_Flute_Recording_Activity;
import com.solrivo.harmoniumkeyboard.InstrumentRecording.Play_Ludwing_Recording_Activity;
import com.solrivo.harmoniumkeyboard.InstrumentRecording.Play_Roll_Up_Recording_Activity;
import com.solrivo.harmoniumkeyboard.InstrumentRecording.RollUpRecordingsFragment;
import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;
import com.solrivo.harmoniumkeyboard.activity.Electric_Drum_Activity;
import com.solrivo.harmoniumkeyboard.activity.LudWing_Drum_Activity;
import com.solrivo.harmoniumkeyboard.activity.Roll_Up_Drum_Activity;
import com.solrivo.harmoniumkeyboard.recording.Recording_Fragment_Activity_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

import playback.PlaybackState;

/** The electric drum, LudWing drum, Roll Up drum and flute screens, opened from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class InstrumentScreensTest {

    /** One instrument screen: its menu button, class, folder, recordings tab and player. */
    static final class Screen {
        final int button;
        final Class<? extends Activity> cls;
        /**
         * Ends with a slash and is matched as a substring of a row's _data by rows.
         */
        final String folder;
        /**
         * Index into the recordings screen's TabLayout; tabFragment maps it back to the fragment
         * class that lists that folder.
         */
        final int tab;
        final Class<? extends Activity> player;

        Screen(int button, Class<? extends Activity> cls, String folder, int tab, Class<? extends Activity> player) {
            this.button = button;
            this.cls = cls;
            this.folder = folder;
            this.tab = tab;
            this.player = player;
        }
    }

    /**
     * Each row's tab index must agree with tabFragment's switch; the flute's 6 falls to its
     * default case.
     */
    static final Screen[] SCREENS = {
            new Screen(R.id.electrodrum, Electric_Drum_Activity.class, "Music/Electric Drum/", 4, Play_Electric_Recording_Activity.class),
            new Screen(R.id.drumpadnew, LudWing_Drum_Activity.class, "Music/LudWing/", 3, Play_Ludwing_Recording_Activity.class),
            new Screen(R.id.electrodrumnew, Roll_Up_Drum_Activity.class, "Music/Roll Up Drum/", 5, Play_Roll_Up_Recording_Activity.class),
            new Screen(R.id.flutactivity, FluteActivity.class, "Music/Flutes/", 6, Play_Flute_Recording_Activity.class),
    };

    @Before
    public void setUp() throws Exception {
        // Registers the media store and grants the manifest's permissions before each test.
        Host.prepare(true);
        Activity_Obrelix_Main.mInterstitialAd = null;
        ElectricRecordingFragment.interstitialAd = null;
        LudwigRecordingsFragment.interstitialAd = null;
        RollUpRecordingsFragment.interstitialAd = null;
        FluteRecordingFragment.interstitialAd = null;
        // PlaybackState keeps playback flags in static fields, so they are reset to their idle
        // values before each test.
        PlaybackState.autoPlay = false;
        PlaybackState.selectedUri = null;
        PlaybackState.currentPath = null;
        PlaybackState.isPlaybackActive = false;
        PlaybackState.isPaused = false;
        // The recordings tabs load their rows in an AsyncTask; its background part runs at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Taps the screen's main-menu button and opens the screen it starts. */
    private static <T extends Activity> T open(int button, Class<T> cls) throws Exception {
        // Each call launches a fresh main menu, so every loop pass below starts from a newly built
        // menu.
        Activity menu = Host.launch();
        menu.findViewById(button).performClick();
        // Lets the click's start request be recorded before it is inspected.
        Host.idle();
        // The flute screen is only opened with Host.next; its start request is not checked.
        if (cls != FluteActivity.class) {
            // The drum screens are started for result 0 with the extra "0".
            ShadowActivity.IntentForResult started = shadowOf(menu).peekNextStartedActivityForResult();
            assertNotNull(cls.getSimpleName() + " not started for a result", started);
            assertEquals(0, started.requestCode);
            assertEquals(0, started.intent.getIntExtra("0", -1));
        }
        return Host.next(menu, cls);
    }

    private static ShadowSoundPool sounds(SoundPool soundPool) {
        return shadowOf(soundPool);
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // The event lands at the view's horizontal centre, at height y in the view's own
        // coordinates.
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled right after dispatch, so the view must not keep it for later use.
        event.recycle();
    }

    @Test
    public void electricDrumPadsPlayAndPads1And2MarkTheChosenOne() throws Exception {
        Electric_Drum_Activity drum = open(R.id.electrodrum, Electric_Drum_Activity.class);
        int[] pads = {R.id.drum_pad1, R.id.drum_pad2, R.id.drum_pad3, R.id.drum_pad4, R.id.drum_pad5, R.id.drum_pad6, R.id.drum_pad7};
        // Parallel to pads: pad i must play samples[i], and the check before each click shows that
        // this click is the one that played it.
        int[] samples = {R.raw.crash1, R.raw.hihat_open, R.raw.snare, R.raw.tom1, R.raw.tom2, R.raw.bass, R.raw.ride};
        for (int i = 0; i < pads.length; i++) {
            assertFalse(sounds(drum.soundPool).wasResourcePlayed(samples[i]));
            drum.findViewById(pads[i]).performClick();
            assertTrue("pad " + (i + 1), sounds(drum.soundPool).wasResourcePlayed(samples[i]));
        }

        // The last pad clicked shows rimpal while pad 2 shows rimpal1; clicking pad 2 swaps the
        // two, and pad 7 keeps rimpal1.
        drum.findViewById(R.id.drum_pad1).performClick();
        assertEquals(R.drawable.rimpal, shadowOf(drum.drumPad1.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.rimpal1, shadowOf(drum.drumPad2.getBackground()).getCreatedFromResId());
        drum.findViewById(R.id.drum_pad2).performClick();
        assertEquals(R.drawable.rimpal1, shadowOf(drum.drumPad1.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.rimpal, shadowOf(drum.drumPad2.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.rimpal1, shadowOf(drum.drumPad7.getBackground()).getCreatedFromResId());
    }

    @Test
    public void electricDrumVolumeBarSetsMusicVolumeAndOnOffShowsAndHidesIt() throws Exception {
        Electric_Drum_Activity drum = open(R.id.electrodrum, Electric_Drum_Activity.class);
        AudioManager audio = drum.getSystemService(AudioManager.class);
        SeekBar bar = drum.findViewById(R.id.volume_seekbar);
        // The bar's maximum is the music stream's maximum, and setting progress 3 must set that
        // stream's volume to 3.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
        bar.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        View panel = drum.findViewById(R.id.volume_layout);
        TextView word = drum.findViewById(R.id.volume_text);
        // volume_button toggles the panel between GONE with "OFF" and VISIBLE with "ON".
        drum.findViewById(R.id.volume_button).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("OFF", word.getText().toString());
        drum.findViewById(R.id.volume_button).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("ON", word.getText().toString());
    }

    @Test
    public void drumPadsPlayTheirSoundAndTheLowerPartItsSecond() throws Exception {
        Object[][] kits = {{R.id.drumpadnew, LudWing_Drum_Activity.class}, {R.id.electrodrumnew, Roll_Up_Drum_Activity.class}};
        for (Object[] kit : kits) {
            @SuppressWarnings("unchecked")
            Activity screen = open((Integer) kit[0], (Class<? extends Activity>) kit[1]);
            // A further 100 ms of looper time runs before the pads are asserted to have a height.
            Host.idleFor(100);
            // The two drum classes share no type that exposes soundPool, so the field is read
            // through a cast chosen by class.
            SoundPool soundPool = kit[1] == LudWing_Drum_Activity.class
                    ? ((LudWing_Drum_Activity) screen).soundPool : ((Roll_Up_Drum_Activity) screen).soundPool;
            String name = screen.getClass().getSimpleName();

            Drum bass = screen.findViewById(R.id.bass);
            assertTrue(name + " pads are laid out", bass.getHeight() > 0);
            // A press at 90% of the bass pad's height plays its sound on ACTION_DOWN, before the
            // finger lifts.
            touch(bass, MotionEvent.ACTION_DOWN, bass.getHeight() * 0.9f);
            assertTrue(name + " bass", sounds(soundPool).wasResourcePlayed(R.raw.bass));
            touch(bass, MotionEvent.ACTION_UP, bass.getHeight() * 0.9f);

            Drum snare = screen.findViewById(R.id.snare);
            // At 20% of its height the snare plays its own sound and not block; a press at 90%
            // then plays block, its lower part's second sound.
            touch(snare, MotionEvent.ACTION_DOWN, snare.getHeight() * 0.2f);
            touch(snare, MotionEvent.ACTION_UP, snare.getHeight() * 0.2f);
            assertTrue(name + " snare", sounds(soundPool).wasResourcePlayed(R.raw.snare));
            assertFalse(name + " snare's upper part", sounds(soundPool).wasResourcePlayed(R.raw.block));
            touch(snare, MotionEvent.ACTION_DOWN, snare.getHeight() * 0.9f);
            assertTrue(name + " snare's lower part", sounds(soundPool).wasResourcePlayed(R.raw.block));
        }
    }

    @Test
    public void fluteNotesPlayTheirSounds() throws Exception {
        FluteActivity flute = open(R.id.flutactivity, FluteActivity.class);
        int[] notes = {R.id.flute_note1, R.id.flute_note2, R.id.flute_note3, R.id.flute_note4,
                R.id.flute_note5, R.id.flute_note6, R.id.flute_note7, R.id.flute_note8};
        int[] samples = {R.raw.flute_c5, R.raw.flute_d5, R.raw.flute_e5, R.raw.flute_f5,
                R.raw.flute_g5, R.raw.flute_a5, R.raw.flute_b5, R.raw.flute_c6};
        for (int i = 0; i < notes.length; i++) {
            // Parallel to notes: note i must play samples[i], and the check before each click
            // shows that this click played it.
            assertFalse(sounds(flute.soundPool).wasResourcePlayed(samples[i]));
            flute.findViewById(notes[i]).performClick();
            assertTrue("note " + (i + 1), sounds(flute.soundPool).wasResourcePlayed(samples[i]));
        }
    }

    /** The media-store rows whose file lies in the given folder. */
    private static Cursor rows(Activity activity, String folder) {
        // Queries the primary external volume for rows whose _data contains the folder. The
        // trailing slash keeps "Music/Flutes/" from also matching a sibling such as
        // "Music/Flutes2"; the caller closes the cursor.
        return activity.getContentResolver().query(MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                new String[]{"_id", "_data"}, "_data like ?", new String[]{"%" + folder + "%"}, null);
    }

    @Test
    public void recordRecordsTheMicrophoneIntoItsFolderWithAClockUntilTheSecondPress() throws Exception {
        // Every folder is distinct, so the rows from earlier passes do not change the count
        // checked in later ones.
        for (Screen s : SCREENS) {
            Activity screen = open(s.button, s.cls);
            String name = s.cls.getSimpleName();
            TextView clock = screen.findViewById(R.id.text);

            screen.findViewById(R.id.record).performClick();
            // The public field recorder is read after the first press, which is when it holds the
            // recording's MediaRecorder.
            ShadowMediaRecorder recorder = shadowOf((android.media.MediaRecorder) field(screen, "recorder"));
            assertEquals(name, ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
            assertEquals(android.media.MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
            // The media-store row already exists while recording is running, exactly one per
            // folder.
            try (Cursor c = rows(screen, s.folder)) {
                assertEquals(name + " row in " + s.folder, 1, c.getCount());
            }
            // Two seconds of looper time move the clock to "00:00:02"; after the second press it
            // reads zero and stays zero through two more seconds.
            Host.idleFor(2000);
            assertEquals(name, "00:00:02", clock.getText().toString());

            screen.findViewById(R.id.record).performClick();
            assertEquals(name, ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
            assertEquals(name, "00:00:00", clock.getText().toString());
            Host.idleFor(2000);
            assertEquals(name + " clock stopped", "00:00:00", clock.getText().toString());
        }
    }

    @Test
    public void recordingsButtonOpensTheRecordings() throws Exception {
        for (Screen s : SCREENS) {
            Activity screen = open(s.button, s.cls);
            // list_files must start the recordings screen from each of the four screens.
            screen.findViewById(R.id.list_files).performClick();
            Host.next(screen, Recording_Fragment_Activity_Activity.class);
        }
    }

    @Test
    public void backGoesToTheMainMenu() throws Exception {
        for (Screen s : SCREENS) {
            Activity screen = open(s.button, s.cls);
            // Back must finish the screen and start the main menu again, which Host.next asserts.
            screen.onBackPressed();
            assertTrue(s.cls.getSimpleName(), screen.isFinishing());
            Host.next(screen, Activity_Obrelix_Main.class);
        }
    }

    @Test
    public void aRecordingShowsInItsTabOfMyRecordingsAndPlaysInItsPlayer() throws Exception {
        for (Screen s : SCREENS) {
            String name = s.cls.getSimpleName();
            Activity screen = open(s.button, s.cls);
            screen.findViewById(R.id.record).performClick();
            // Records for three seconds, matching the 3000 ms length registered below.
            Host.idleFor(3000);
            screen.findViewById(R.id.record).performClick();
            Uri uri;
            try (Cursor c = rows(screen, s.folder)) {
                assertTrue(name, c.moveToFirst());
                // The row's _id is appended to the primary volume's content URI, giving the same
                // URI the tab and player use as their data source.
                uri = ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), c.getLong(0));
            }
            // The device reads the recording's length from the file.
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(screen, uri), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
            // Registers the same URI with the shadow player as 3000 ms long with no preparation
            // delay, so the player can prepare it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(screen, uri), new ShadowMediaPlayer.MediaInfo(3000, 0));
            String title = field(screen, "fileName");
            // Strips the extension, for example "X.mp3" to "X"; fileName must contain a dot, or
            // substring throws.
            title = title.substring(0, title.lastIndexOf('.'));

            screen.findViewById(R.id.list_files).performClick();
            Recording_Fragment_Activity_Activity tabs = Host.next(screen, Recording_Fragment_Activity_Activity.class);
            ((TabLayout) tabs.findViewById(R.id.tabs)).getTabAt(s.tab).select();
            // One second of looper time lets the selected tab build its view and load its rows.
            Host.idleFor(1000);
            RecyclerView list = null;
            // Searches every fragment the manager holds for one of the tab's class that has a
            // view; if several match, the last one wins.
            for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && f.getClass() == tabFragment(s.tab)) {
                    list = f.getView().findViewById(R.id.recycler_view);
                }
            }
            assertNotNull(name + " tab", list);
            // Exactly one row is expected, since this folder holds only this pass's recording.
            assertEquals(name + " rows", 1, list.getAdapter().getItemCount());
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            assertNotNull(name + " row shown", row);
            assertEquals(title, ((TextView) row.itemView.findViewById(R.id.title)).getText().toString());
            // "00:03" comes from the 3000 ms duration registered for the URI.
            assertEquals("00:03", ((TextView) row.itemView.findViewById(R.id.duration)).getText().toString());

            // Clicking the row opens that screen's player showing the same title and length, with
            // the pause icon showing.
            row.itemView.performClick();
            Activity player = Host.next(tabs, s.player);
            assertEquals(title, ((TextView) player.findViewById(R.id.play_audio_file_path_editor)).getText().toString());
            assertEquals("00:03", ((TextView) player.findViewById(R.id.total)).getText().toString());
            assertEquals(R.drawable.ic_baseline_pause_circle_outline_24,
                    shadowOf(((ImageView) player.findViewById(R.id.pause)).getDrawable()).getCreatedFromResId());
            // setUp resets autoPlay only once per test, so each pass clears it before the next
            // screen's recording is opened.
            PlaybackState.autoPlay = false;
        }
    }

    private static Class<?> tabFragment(int tab) {
        // Maps 3, 4 and 5 to their fragments; any other index, such as the flute's 6, gives
        // FluteRecordingFragment.
        switch (tab) {
            case 3: return LudwigRecordingsFragment.class;
            case 4: return ElectricRecordingFragment.class;
            case 5: return RollUpRecordingsFragment.class;
            default: return FluteRecordingFragment.class;
        }
    }

    private static <T> T field(Object o, String name) throws Exception {
        @SuppressWarnings("unchecked")
        T value = (T) o.getClass().getField(name).get(o);
        return value;
    }
}
