package recording;

/**
 * One recorded key press: the key's view id, when it was pressed, and how long until the next
 * press (set when the next one comes).
 */
public class RecordEntry {
    public int viewId;
    public long time;
    public long duration;

    public RecordEntry(int viewId, long time) {
        this.viewId = viewId;
        this.time = time;
    }
}
