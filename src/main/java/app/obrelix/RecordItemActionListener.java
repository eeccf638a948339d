/*
 * Handles the two actions on a saved recording. onDelete shows a cancelable prompt that runs
 * DeleteRecordListener on "Yes" and only closes on "No", with AlertDismissRefreshListener hiding
 * the system UI when it closes. onPlayToggled either loads the stored SavedRecord into
 * keyboardView and starts it, or marks playback stopped. Both paths of onPlayToggled hide the
 * saved list afterwards.
 */
package app.obrelix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.solrivo.harmoniumkeyboard.activity.ObrelixActivity;

import java.util.ArrayList;

import app.keys.ObrelixLayout;
import app.songplayer.SongAdapter;
import recording.RecordEntry;
import recording.SavedRecord;

public final class RecordItemActionListener implements SongAdapter.SongActionListener {
    public final ObrelixFragment fragment;

    public RecordItemActionListener(ObrelixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDelete(String recordKey) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(fragment.getContext());

        // "No" sits in the positive slot and "Yes" in the negative one, so deletion runs from the
        // negative button.
        alertDialog.setPositiveButton("No", new CloseDialogListener());

        alertDialog.setNegativeButton("Yes", new DeleteRecordListener(fragment, recordKey));

        alertDialog.setOnDismissListener(new AlertDismissRefreshListener(fragment));

        AlertDialog dialog = alertDialog.create();
        dialog.setTitle("Obrelix");
        dialog.setMessage("Do you want to delete " + recordKey + " record?");
        dialog.setCancelable(true);

        dialog.show();
    }

    @Override
    public final void onPlayToggled(String recordKey, boolean play) {
        Log.e("ObrelixActivity", "selected item : " + recordKey + " play : " + play);
        if (play) {
            // lastSongName holds the playing key and is reset to an empty string when play is
            // toggled off.
            fragment.lastSongName = recordKey;
            ObrelixLayout keyboardView = fragment.keyboardView;
            SharedPreferences mSharedPreferences = fragment.getContext().getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE);
            // The record is stored as JSON under its own key. If that key is absent, Gson returns
            // null and the addAll below throws, which the catch only prints.
            SavedRecord savedRecord = new com.google.gson.Gson().fromJson(mSharedPreferences.getString(recordKey, ""), SavedRecord.class);
            try {
                // Any running task is cancelled and the note list emptied or created before
                // copying, so old notes never mix with the loaded ones.
                AsyncTask playTask = keyboardView.playTask;
                if (playTask != null) {
                    playTask.cancel(true);
                }
                ArrayList<RecordEntry> notes = keyboardView.recordedNotes;
                if (notes != null) {
                    notes.clear();
                } else {
                    keyboardView.recordedNotes = new ArrayList<>();
                }
                keyboardView.recordedNotes.addAll(savedRecord.records);
                if (savedRecord.autoPlay) {
                    // The record has its own sound resource, which is played once loaded
                    keyboardView.prepareSoundPool();
                    keyboardView.playbackStreamId = keyboardView.playbackSoundPool.load(keyboardView.getContext(), savedRecord.soundId, 1);
                } else {
                    // Replay the recorded notes in the background
                    keyboardView.playing = true;
                    (keyboardView.playTask = keyboardView.new PlaybackTask()).execute();
                }
            } catch (OutOfMemoryError | Exception e) {
                e.printStackTrace();
            }
        } else {
            fragment.lastSongName = "";
            fragment.keyboardView.playing = false;
        }
        ((ObrelixActivity) fragment.getContext()).hideSavedList();
    }
}
