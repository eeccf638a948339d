package recording;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Saves a recording in the preferences file "androidx.multidex": its JSON under its name, and its
 * name added to the Gson list "recordKeys", where the recordings list reads them.
 */
public class RecordStore {
    public final Context context;

    public RecordStore(Context context) {
        this.context = context;
    }

    public void save(SavedRecord savedRecord) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("androidx.multidex", 0);
        Gson gson = new Gson();
        ArrayList<String> recordKeys = (ArrayList<String>) gson.fromJson(sharedPreferences.getString("recordKeys", ""), ArrayList.class);
        if (recordKeys == null) {
            recordKeys = new ArrayList<>();
        }
        recordKeys.add(savedRecord.name);
        sharedPreferences.edit().putString("recordKeys", gson.toJson(recordKeys)).putString(savedRecord.name, gson.toJson(savedRecord)).apply();
    }
}
