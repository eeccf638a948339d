package notes;

/**
 * One recorded key press: the key index (0-87, or -1 for the end marker) and the milliseconds
 * since recording started.
 */
public final class NoteEvent {
    public int key;
    public long time;

    public NoteEvent(int key, long time) {
        this.key = key;
        this.time = time;
    }
}
