/*
 * Opens the saved-recordings picker while the fragment's keyboard is not recording. It reads a
 * JSON list of recording names from shared preferences, turns each name into a SongItem, marks the
 * one matching ObrelixFragment.lastSongName and passes the list to showRecordingPicker. With no
 * stored names it shows a toast instead.
 */
package app.obrelix;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;

import model.SongItem;

public final class RecordListClickListener implements View.OnClickListener {
    public final ObrelixFragment fragment;

    public RecordListClickListener(ObrelixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            // While recording is enabled the click does nothing.
            if (!this.fragment.keyboardView.recordingEnabled) {
                SharedPreferences sharedPreferences = this.fragment.getContext().getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE);
                com.google.gson.Gson jsonHelper = new com.google.gson.Gson();
                // An absent key falls back to the empty default, and a null result from Gson is
                // replaced by an empty list below.
                ArrayList<String> recordKeys = jsonHelper.fromJson(sharedPreferences.getString("recordKeys", ""), ArrayList.class);
                if (recordKeys == null) {
                    recordKeys = new ArrayList<>();
                }
                if (recordKeys.size() > 0) {
                    ArrayList songItems = new ArrayList();
                    Iterator<String> it = recordKeys.iterator();
                    while (it.hasNext()) {
                        SongItem songItem = new SongItem();
                        String next = it.next();
                        songItem.name = next;
                        // Matching ignores case, so "Song1" and "song1" both mark the item, and
                        // every matching name is selected.
                        if (next.equalsIgnoreCase(ObrelixFragment.lastSongName)) {
                            songItem.selected = true;
                        }
                        songItems.add(songItem);
                    }
                    this.fragment.showRecordingPicker(songItems);
                    // Returning here skips the no-recordings toast.
                    return;
                }
                // Reached only when no keys are stored.
                Toast.makeText(this.fragment.getContext(), "No Recordind Found, Please Record", Toast.LENGTH_LONG).show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
