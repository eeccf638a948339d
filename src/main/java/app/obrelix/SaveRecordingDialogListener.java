/*
 * Handles a click on the naming dialog for a recording, holding the notes, autoPlay flag and sound
 * id it was built with. A blank name only shows a toast. A name already in "recordKeys" reopens
 * the dialog with the same data. Otherwise a SavedRecord is built and passed to RecordStore.save,
 * then the dialog is dismissed and the system UI hidden.
 */
package app.obrelix;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

import com.solrivo.harmoniumkeyboard.activity.ObrelixActivity;

import java.util.ArrayList;
import java.util.Iterator;

import recording.RecordStore;
import recording.SavedRecord;

public final class SaveRecordingDialogListener implements DialogInterface.OnClickListener {
    public final ObrelixFragment fragment;
    public final EditText nameInput;
    public final ArrayList records;
    public final boolean autoPlay;
    public final int soundId;

    public SaveRecordingDialogListener(ObrelixFragment fragment, EditText nameInput, ArrayList records, boolean autoPlay, int soundId) {
        this.fragment = fragment;
        this.nameInput = nameInput;
        this.records = records;
        this.autoPlay = autoPlay;
        this.soundId = soundId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // Trimming means a name made only of spaces counts as empty and gets the toast.
            if (nameInput.getText().toString().trim().equals("")) {
                Toast.makeText(fragment.getContext(), "Please enter name",
                        Toast.LENGTH_LONG).show();
            } else {

                SharedPreferences mSharedPreferences = fragment.getContext().getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE);

                boolean flag = false;
                String name = nameInput.getText().toString().trim();
                // An empty stored string makes Gson return null, so a first save starts from an
                // empty key list.
                ArrayList<String> recordKeys = new com.google.gson.Gson().fromJson(mSharedPreferences.getString("recordKeys", ""), ArrayList.class);
                if (recordKeys == null) {
                    recordKeys = new ArrayList<>();
                }
                Iterator<String> it = recordKeys.iterator();
                while (it.hasNext()) {
                    // The match is exact and case sensitive on the trimmed name, so "Song" and
                    // "song" can both exist.
                    if (it.next().equals(name)) {
                        flag = true;
                        break;
                    }
                }

                if (flag) {
                    Toast.makeText(fragment.getContext(),
                            "File Name already Exits", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    // Reopening with the same records, autoPlay and soundId keeps the unsaved take
                    // so another name can be tried.
                    ObrelixFragment.showSaveDialog(fragment, records, autoPlay, soundId);
                } else {
                    SavedRecord savedRecord = new SavedRecord();
                    savedRecord.records = records;
                    savedRecord.name = nameInput.getText().toString().trim();
                    savedRecord.autoPlay = autoPlay;
                    savedRecord.soundId = soundId;
                    new RecordStore(fragment.getContext()).save(savedRecord);
                    dialog.dismiss();
                    ((ObrelixActivity) (fragment.getContext())).hideSystemUi();
                }
            }
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
    }
}
