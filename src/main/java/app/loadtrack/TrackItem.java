/*
 * Data for one row; duration may be null, path locates the file.
 */
package app.loadtrack;

public final class TrackItem {
    public String duration;
    public String name;
    public String path;
}
