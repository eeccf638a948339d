package app.recording.controls;

import android.net.Uri;

/**
 * Plain holder; setters store values as given, with no checks, so null is accepted.
 */
public final class RecordingMeta {
    public String description, filePath, name;
    public Uri uri;

    public final void setFilePath(String str) {
        this.filePath = str;
    }

    public final void setDescription(String str) {
        this.description = str;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setUri(Uri uri) {
        this.uri = uri;
    }
}
