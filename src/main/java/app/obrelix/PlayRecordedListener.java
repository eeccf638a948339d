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
            if (!this.activity.keyboardView.recording) {
                SharedPreferences sharedPreferences = this.activity.j().getSharedPreferences("androidx.multidex", 0);
                m7.h_2 jsonHelper = new m7.h_2();
                // "recordKeys" falls back to an empty string when absent; a null parse result is
                // replaced by an empty list so the size check holds.
                ArrayList<String> arrayList = (ArrayList) jsonHelper.b(ArrayList.class, sharedPreferences.getString("recordKeys", ""));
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
                Toast.makeText(this.activity.j(), "No Recordind Found, Please Record", 1).show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
