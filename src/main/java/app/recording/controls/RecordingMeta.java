package app.recording.controls;

import android.net.Uri;

/**
 * Plain holder of one recording row (date and duration are display text); setters store values as
 * given, with no checks, so null is accepted.
 */
public final class RecordingMeta {
    public String duration, date, name;
    public Uri uri;

    public final void setDate(String str) {
        this.date = str;
    }

    public final void setDuration(String str) {
        this.duration = str;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setUri(Uri uri) {
        this.uri = uri;
    }
}
