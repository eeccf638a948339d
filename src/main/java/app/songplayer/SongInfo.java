/*
 * Pairs a song's path with the title that list rows display.
 */
package app.songplayer;

public final class SongInfo {
    public String path;
    public String title;
}
