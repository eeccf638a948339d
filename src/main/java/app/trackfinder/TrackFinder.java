package app.trackfinder;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import app.loadtrack.TrackItem;

/**
 * Lists the note tracks the piano saved in filesDir/tracks. A track file starts with a
 * "pianomusic" header line, the name and the duration (mm:ss); the older "PianoTrack_v1.0"
 * header has no duration line.
 */
public final class TrackFinder {
    public final Context context;

    public TrackFinder(Context context) {
        this.context = context;
    }

    public Vector<TrackItem> loadTracks() {
        Vector<TrackItem> tracks = new Vector<TrackItem>();
        File[] files = new File(context.getFilesDir(), "tracks").listFiles();
        if (files == null) {
            return tracks;
        }
        for (File file : files) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                String header = reader.readLine();
                if (header != null && (header.contains("pianomusic") || header.contains("PianoTrack_v1.0"))) {
                    TrackItem item = new TrackItem();
                    item.name = reader.readLine();
                    if (header.contains("pianomusic")) {
                        item.duration = reader.readLine();
                    }
                    item.path = file.getAbsolutePath();
                    tracks.add(item);
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return tracks;
    }
}
