package app.obrelix;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;

import model.SongItem;

/**
 * Lists saved recordings by name for picking. Does nothing while the keyboard is still recording.
 */
public final class PlayRecordedListener implements View.OnClickListener {
    public final ObrelixFragment activity;

    public PlayRecordedListener(ObrelixFragment fragment) {
        this.activity = fragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (!this.activity.keyboardView.recordingEnabled) {
                SharedPreferences sharedPreferences = this.activity.getContext().getSharedPreferences("androidx.multidex", 0);
                com.google.gson.Gson jsonHelper = new com.google.gson.Gson();
                // "recordKeys" falls back to an empty string when absent; a null parse result is
                // replaced by an empty list so the size check holds.
                ArrayList<String> arrayList = (ArrayList) jsonHelper.fromJson(sharedPreferences.getString("recordKeys", ""), ArrayList.class);
                if (arrayList == null) {
                    arrayList = new ArrayList<>();
                }
                if (arrayList.size() > 0) {
                    ArrayList arrayList2 = new ArrayList();
                    Iterator<String> it = arrayList.iterator();
                    while (it.hasNext()) {
                        SongItem songItem = new SongItem();
                        String next = it.next();
                        songItem.name = next;
                        // The case-insensitive match preselects the recording played last. Names
                        // differing only in case would all be marked.
                        if (next.equalsIgnoreCase(ObrelixFragment.lastSongName)) {
                            songItem.selected = true;
                        }
                        arrayList2.add(songItem);
                    }
                    this.activity.showRecordingPicker(arrayList2);
                    return;
                }
                // Reached only when no keys are stored. Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(this.activity.getContext(), "No Recordind Found, Please Record", 1).show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
