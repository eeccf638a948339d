package model;

/**
 * One row of app.songplayer.SongAdapter: a built-in song or a saved recording, shown by name.
 */
public class SongItem {
    public String name;
    public boolean selected;
    public boolean playing;
}
