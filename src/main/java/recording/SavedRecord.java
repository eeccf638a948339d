package recording;

import java.util.ArrayList;

/**
 * A saved Obrelix recording, stored as Gson JSON under its name: the key presses, and the song
 * loop (raw id) that played with them if autoPlay is set.
 */
public class SavedRecord {
    public ArrayList<RecordEntry> records;
    public String name;
    public boolean autoPlay;
    public int soundId;
}
