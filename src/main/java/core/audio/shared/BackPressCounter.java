package core.audio.shared;

/**
 * How often the drum set screen was left by back (DrumSetActivity.onBackPressed counts it).
 */
public final class BackPressCounter {
    public static int count;
}
