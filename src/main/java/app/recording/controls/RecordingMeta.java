package app.recording.controls;

import android.net.Uri;

/**
 * Plain holder of one recording row (filePath holds the date text, description the duration);
 * setters store values as given, with no checks, so null is accepted.
 */
public final class RecordingMeta {
    public String description, filePath, name;
    public Uri uri;

    public final void setDate(String str) {
        this.filePath = str;
    }

    public final void setDuration(String str) {
        this.description = str;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setUri(Uri uri) {
        this.uri = uri;
    }
}
