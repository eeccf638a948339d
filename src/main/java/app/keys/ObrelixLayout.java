/*
 * Builds a two-row keyboard with one key per entry of BlackSoundIds and WhiteSoundIds; all keys
 * load their clips into keySoundPool and route touches through one KeyTouchListener into
 * handleTouch. A press stops every key, plays the pressed one and, after startRecording, appends a
 * RecordEntry holding the key's view id. Replay goes the other way: SoundLoadListener on
 * playbackSoundPool sets playing and starts a PlaybackTask. That task steps through recordedNotes
 * on a worker thread, sleeping each duration, and feeds synthetic touches back into handleTouch on
 * the UI thread.
 */
package app.keys;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solrivo.harmoniumkeyboard.activity.ObrelixActivity;

import app.obrelix.ObrelixFragment;
import recording.RecordEntry;

import java.util.ArrayList;
import java.util.Iterator;

public final class ObrelixLayout extends RelativeLayout {
    /**
     * Width in pixels of each white key, read by WhiteKey.onMeasure. It is static, so every
     * instance shares it, and the constructor's call to narrowKeys lowers the starting 160 to 140.
     */
    public static int keySize = 160;
    /**
     * Set by the playback load callback and cleared by stopPlayback, onPostExecute or onCancelled.
     * While it is set, KeyTouchListener swallows user touches and doInBackground keeps looping;
     * replay itself calls handleTouch directly.
     */
    public boolean playing;
    public boolean recordingEnabled;
    public SoundPool keySoundPool;
    public LinearLayout whiteRow;
    public LinearLayout blackRow;
    public PlayableKey pressedKey;
    /**
     * Time of the latest recorded press, from which recordTouch computes the previous entry's
     * duration.
     */
    public long lastEventTime;
    /**
     * Copied into each key when the key is created, so a later change does not reach existing
     * keys; each playback start reads it afresh.
     */
    public float volume;
    public ArrayList<RecordEntry> recordedNotes;
    /**
     * Holds the value handed to playbackSoundPool.play and is then overwritten with the stream id
     * that call returns. onPostExecute and onCancelled stop that stream.
     */
    public int playbackStreamId;
    public SoundPool playbackSoundPool;
    public ArrayList blackKeys;
    public ArrayList whiteKeys;
    public BlackSoundIds blackSoundIds;
    public WhiteSoundIds whiteSoundIds;
    public KeyTouchListener touchListener;
    /** The running replay, kept so that a new one can cancel it. */
    public PlaybackTask playTask;

    public ObrelixLayout(ObrelixActivity context) {
        super(context, null, 0);

        blackSoundIds = new BlackSoundIds();
        whiteSoundIds = new WhiteSoundIds();

        volume = 1.0f;

        touchListener = new KeyTouchListener(this);

        playing = false;

        // Both pools allow a single stream; all keys share keySoundPool, while replay audio uses
        // playbackSoundPool.
        keySoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        playbackSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

        /* Playback starts once the playback sound has loaded */
        playbackSoundPool.setOnLoadCompleteListener(new SoundLoadListener(this));

        blackKeys = new ArrayList();
        whiteKeys = new ArrayList();

        RelativeLayout.LayoutParams whiteRowParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams blackRowParams;
        RelativeLayout.LayoutParams mlp;
        whiteRow = new LinearLayout(getContext());
        blackRow = new LinearLayout(getContext());

        whiteRow.setLayoutParams(whiteRowParams);
        blackRowParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mlp = blackRowParams;
        // Shifts the black row right by 0.4 of a white key width. narrowKeys below overwrites
        // these margins: with a width of 140 they become left 56 and bottom 130.
        mlp.setMargins((int) (keySize * 0.4f), 0, 0, keySize * 3);
        blackRow.setLayoutParams(blackRowParams);
        Log.e("time", "start");

        /* Create a key for each sound id; a null id leaves an invisible gap */
        for (Integer keyId : blackSoundIds) {
            BlackKey k = new BlackKey(getContext());
            if (null != keyId) {
                k.setId(keyId);
            }
            if (null != keyId) {
                try {
                    k.clipId = keyId;
                    k.volume = volume;
                    k.soundPool = keySoundPool;
                    // Loading is asynchronous. The returned id is what play receives.
                    k.soundId = keySoundPool.load(k.getContext(), keyId, 1);
                } catch (OutOfMemoryError | RuntimeException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // INVISIBLE, unlike GONE, keeps the key's space in the row, so the keys after a
                // gap stay in their slots.
                k.setVisibility(INVISIBLE);
            }
            k.setOnTouchListener(touchListener);
            blackKeys.add(k);
            blackRow.addView(k);
        }

        Iterator<Integer> whiteKeyIds = whiteSoundIds.iterator();

        /* Create the keys of the other row from their sound ids */
        while (whiteKeyIds.hasNext()) {
            int keyId = whiteKeyIds.next();
            WhiteKey k = new WhiteKey(getContext());
            // load sets the key's pool, volume, clip and label; setId then makes the clip id its
            // view id as well.
            k.load(keySoundPool, keyId, volume);
            k.setId(keyId);
            k.setOnTouchListener(touchListener);
            whiteKeys.add(k);
            whiteRow.addView(k);
        }
        Log.e("time", "stop");

        /* Add both rows to the layout */
        addView(whiteRow);
        // Added last, this row is drawn over whiteRow where they overlap.
        addView(blackRow);

        narrowKeys();
    }

    /**
     * Acts only while recording. It closes the previous entry by setting its duration to the time
     * since lastEventTime, then appends the pressed view's id with the current time. Presses at
     * 1000 and 1450 ms give the first entry a duration of 450; the newest entry stays open until
     * the next press.
     */
    public void recordTouch(View view, int clipId) {
        /*
         * This function is responsible for recording notes and their duration
         */
        try {
            if (recordingEnabled) {
                if (recordedNotes.size() > 0) {
                    recordedNotes.get(recordedNotes.size() - 1).duration = System.currentTimeMillis() - lastEventTime;
                }
                lastEventTime = System.currentTimeMillis();
                recordedNotes.add(new RecordEntry(view.getId(), lastEventTime));
            }
        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final public boolean isRecording() {
        return recordingEnabled;
    }

    /**
     * Only ACTION_DOWN and ACTION_UP on a PlayableKey do anything; other actions, such as the
     * ACTION_MOVE that replay sends, pass through with no effect.
     */
    public final void handleTouch(View view, MotionEvent event) {
        /* Handles touch event for keys */

        if (event.getAction() == MotionEvent.ACTION_UP) {
            /* If touch is up and it is a playable note/key, stop */
            if (view instanceof PlayableKey) {
                releaseAllKeys();
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (view instanceof PlayableKey) {
                try {
                    // Stopping every key first means only one note sounds at a time.
                    releaseAllKeys();
                    PlayableKey cView = (PlayableKey) view;
                    cView.playSustained();
                    recordTouch(view, cView.getClipId());
                } catch (OutOfMemoryError | RuntimeException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stops each key in both rows, hidden black keys included, holding this layout's lock.
     */
    public final synchronized void releaseAllKeys() {

        for (PlayableKey key : (ArrayList<PlayableKey>) blackKeys) {
            key.stop();
        }

        for (PlayableKey key : (ArrayList<PlayableKey>) whiteKeys) {
            key.stop();
        }
    }

    /**
     * Steps keySize up by 20 until it reaches 220, then jumps to 240 and stays there: 140 goes to
     * 160, 180, 200, 220 and then 240. The black row margin follows at 0.4 of the width, and every
     * key is asked to measure again.
     */
    public final void widenKeys() {
        if (keySize < 220) {
            keySize += 20;
        } else {
            keySize = 240;
        }
        RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) blackRow.getLayoutParams();
        mlp.setMargins((int) (keySize * 0.4f), 0, 0, 130);
        blackRow.requestLayout();
        for (BlackKey b : (ArrayList<BlackKey>) blackKeys) {
            b.requestLayout();
        }
        for (WhiteKey b : (ArrayList<WhiteKey>) whiteKeys) {
            b.requestLayout();
        }
    }

    /**
     * The reverse step: down by 20 while above 150, otherwise straight to 130. So 140 becomes 130,
     * and 130 stays 130.
     */
    public final void narrowKeys() {
        if (keySize > 150) {
            keySize -= 20;
        } else {
            keySize = 130;
        }
        RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) blackRow.getLayoutParams();
        mlp.setMargins((int) (keySize * 0.4f), 0, 0, 130);
        blackRow.requestLayout();
        for (BlackKey b : (ArrayList<BlackKey>) blackKeys) {
            b.requestLayout();
        }
        for (WhiteKey b : (ArrayList<WhiteKey>) whiteKeys) {
            b.requestLayout();
        }
    }

    /**
     * Shows the activity's progress view; SoundLoadListener hides it once the playback sound has
     * loaded.
     */
    public final void showProgressBar() {
        ObrelixActivity activity = (ObrelixActivity) getContext();

        /* Shows the progress view of the activity */
        try {
            View progressBar = activity.progressBar;
            if (null != progressBar) {
                progressBar.setVisibility(VISIBLE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends recording and returns the live list itself. A later startRecording replaces the field,
     * so the returned list is not cleared.
     */
    public ArrayList<RecordEntry> getSaveRecording() {
        recordingEnabled = false;
        return recordedNotes;
    }

    /**
     * Each call discards any earlier recording by starting a fresh list.
     */
    final public void startRecording() {
        recordingEnabled = true;
        recordedNotes = new ArrayList<RecordEntry>();
    }

    /**
     * Makes the playback pool, with the load listener that starts the replay, if it is missing.
     * The constructor already makes it.
     */
    public final void prepareSoundPool() {
        if (playbackSoundPool == null) {
            playbackSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            playbackSoundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
        }
    }

    /**
     * Only clears the flag. doInBackground sees it before the next note, after its current sleep,
     * and onPostExecute then stops the stream and releases the keys.
     */
    public final void stopPlayback() {
        playing = false;
    }

    /**
     * Replays recordedNotes: doInBackground times the notes on a worker thread, while
     * onProgressUpdate and onPostExecute, which AsyncTask runs on the UI thread, change the views.
     */
    public final class PlaybackTask extends AsyncTask<Void, Integer, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            playing = false;
            playbackSoundPool.stop(playbackStreamId);
            Button button;
            // Clears the pressed state of every recorded key and sends each one an ACTION_UP,
            // which stops all keys.
            for (int i = 0; i < recordedNotes.size(); i++) {
                try {
                    button = findViewById(recordedNotes.get(i).viewId);
                    button.setPressed(false);
                    handleTouch(button, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
                } catch (OutOfMemoryError | RuntimeException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ObrelixFragment.lastSongName = "";
        }

        @Override
        public Void doInBackground(Void... params) {
            // Take three notes with durations 300, 200 and x: publish 0, sleep 300, publish 1,
            // sleep 200, publish 2, then return. The last duration is never waited.
            for (int i = 0; i < recordedNotes.size(); i++) {
                if (!playing) {
                    break;
                }
                RecordEntry note = recordedNotes.get(i);
                publishProgress(i);
                try {
                    if (i < recordedNotes.size() - 1) {
                        Thread.sleep(note.duration);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            try {
                int pos = progress[0];
                if (pos < recordedNotes.size()) {
                    if (pos > 0) {
                        Button button = findViewById(recordedNotes.get(pos - 1).viewId);
                        button.setPressed(false);
                        // ACTION_MOVE does nothing in handleTouch; the previous note is stopped by
                        // the ACTION_DOWN below.
                        handleTouch(button, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
                    }
                    RecordEntry note = recordedNotes.get(pos);
                    // Keeps handleTouch from appending replayed notes to recordedNotes while this
                    // task is iterating over that list.
                    recordingEnabled = false;
                    Button button = findViewById(note.viewId);
                    if (pos < recordedNotes.size() - 1) {
                        button.setPressed(true);
                        handleTouch(button, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
                    } else {
                        // The final key plays but is not shown as pressed.
                        button.setPressed(false);
                        handleTouch(button, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
                    }
                }
            } catch (OutOfMemoryError | RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Unlike onPostExecute, cancelling leaves the keys and their pressed states as they are.
         */
        @Override
        public void onCancelled() {
            super.onCancelled();
            playing = false;
            playbackSoundPool.stop(playbackStreamId);
        }
    }
}
