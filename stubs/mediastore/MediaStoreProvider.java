/*
 * Keeps audio rows in one SQLite table; insert makes an empty file under external storage and
 * records its path, openFile opens that path, and delete removes files before rows, with a numeric
 * last uri segment narrowing each call to that row.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Stand-in for the device's media store (authority "media"), which Robolectric lacks: audio rows in
 * SQLite. An insert with RELATIVE_PATH and DISPLAY_NAME makes the file under external storage and fills
 * _data and title; openFileDescriptor opens that file; query and delete work on the rows.
 * The start runner and the tests register it, as a device has it.
 */
public class MediaStoreProvider extends ContentProvider {
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "media.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT, title TEXT,"
                        + " relative_path TEXT, _data TEXT, mime_type TEXT, artist TEXT, duration INTEGER,"
                        + " is_music INTEGER DEFAULT 1, date_added INTEGER, date_modified INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String name = row.getAsString("_display_name");
        if (row.getAsString("_data") == null && name != null) {
            String relative = row.getAsString("relative_path");
            File dir = new File(Environment.getExternalStorageDirectory(), relative == null ? Environment.DIRECTORY_MUSIC : relative);
            dir.mkdirs();
            File file = new File(dir, name);
            try {
                // An existing file of the same name is reused here, whereas the platform store
                // gives a new item a unique name.
                file.createNewFile();
            } catch (IOException e) {
                return null;
            }
            row.put("_data", file.getAbsolutePath());
        }
        if (row.getAsString("title") == null && name != null) {
            int dot = name.lastIndexOf('.');
            row.put("title", dot > 0 ? name.substring(0, dot) : name);
        }
        long now = System.currentTimeMillis() / 1000;
        row.put("date_added", now);
        row.put("date_modified", now);
        long id = helper.getWritableDatabase().insert("audio", null, row);
        return id < 0 ? null : ContentUris.withAppendedId(collection(uri), id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] where = byId(uri, selection, selectionArgs);
        return helper.getReadableDatabase().query("audio", projection, where[0], args(where, selectionArgs), null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] where = byId(uri, selection, selectionArgs);
        try (Cursor c = query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            while (c.moveToNext()) {
                new File(c.getString(0)).delete();
            }
        }
        return helper.getWritableDatabase().delete("audio", where[0], args(where, selectionArgs));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String[] where = byId(uri, selection, selectionArgs);
        return helper.getWritableDatabase().update("audio", values, where[0], args(where, selectionArgs));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!c.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public String getType(Uri uri) {
        // Fixed for every uri, unlike the platform provider, which reports a row's own mime type
        // or a directory type for a collection.
        return "audio/*";
    }

    /** The collection uri without a row id. */
    private static Uri collection(Uri uri) {
        return isRow(uri) ? uri.buildUpon().path(uri.getPath().substring(0, uri.getPath().lastIndexOf('/'))).build() : uri;
    }

    private static boolean isRow(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+");
    }

    /** The selection, narrowed to the row when the uri names one; [1] holds the row id or null. */
    private static String[] byId(Uri uri, String selection, String[] selectionArgs) {
        if (!isRow(uri)) {
            return new String[]{selection, null};
        }
        return new String[]{selection == null ? "_id = ?" : "(" + selection + ") AND _id = ?", uri.getLastPathSegment()};
    }

    private static String[] args(String[] where, String[] selectionArgs) {
        if (where[1] == null) {
            return selectionArgs;
        }
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] all = new String[n + 1];
        if (n > 0) {
            System.arraycopy(selectionArgs, 0, all, 0, n);
        }
        all[n] = where[1];
        return all;
    }
}
