package songs;

import android.net.Uri;

/**
 * One device song of the piano's song dialog.
 */
public final class SongItem {
    public String title;
    public String artist;
    public Uri uri;
}
