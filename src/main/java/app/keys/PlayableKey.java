/*
 * What ObrelixLayout needs from a key: sounding it, stopping it and reading its clip id.
 */
package app.keys;

public interface PlayableKey {
    public void play();

    public void playSustained();

    public void stop();

    public int getClipId();
}
