/*
 * Runs when a delete is confirmed. It dismisses the dialog and removes recordKey from the JSON
 * list stored under "recordKeys" in the "androidx.multidex" preferences. It also deletes the
 * record's own entry, drops matching songs from recordingAdapter and hides the saved list. A
 * Throwable at any step is only printed, so the later steps are skipped.
 */
package app.obrelix;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import com.solrivo.harmoniumkeyboard.activity.ObrelixActivity;

import java.util.ArrayList;

public final class DeleteRecordListener implements DialogInterface.OnClickListener {
    public final ObrelixFragment fragment;
    public final String recordKey;

    public DeleteRecordListener(ObrelixFragment fragment, String recordKey) {
        this.fragment = fragment;
        this.recordKey = recordKey;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            Log.e("ObrelixActivity", "selected item : " + recordKey);
            SharedPreferences mSharedPreferences = fragment.getContext().getSharedPreferences("androidx.multidex", Context.MODE_PRIVATE);
            com.google.gson.Gson jsonHelper = new com.google.gson.Gson();
            // An empty stored string makes Gson return null, hence the fallback to a new list.
            ArrayList<String> mainRecordKeys = (ArrayList<String>) jsonHelper.fromJson(mSharedPreferences.getString("recordKeys", ""), ArrayList.class);
            if (mainRecordKeys == null) {
                mainRecordKeys = new ArrayList<>();
            }
            // remove(Object) drops the first equal key only and does nothing if the key is absent.
            mainRecordKeys.remove(recordKey);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString("recordKeys", jsonHelper.toJson(mainRecordKeys));
            // The key list and the record entry go into one editor, so apply writes both together.
            editor.remove(recordKey);
            editor.apply();
            for (int i = 0; i < fragment.recordingAdapter.songs.size(); i++) {
                if (fragment.recordingAdapter.songs.get(i).name.equals(recordKey)) fragment.recordingAdapter.removeSong(i);
            }
            ((ObrelixActivity) (fragment.getContext())).hideSavedList();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
