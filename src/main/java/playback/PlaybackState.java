package playback;

import android.net.Uri;

/**
 * The app-wide holder of static state: the recording a list hands to its player, the screen lock,
 * the instrument a recordings screen returns to, and the ad gates.
 */
public final class PlaybackState {
    /** Name of the chosen recording, written by the lists and next/previous, shown by the players. */
    public static String currentPath;
    /** Uri of the chosen recording. */
    public static Uri selectedUri;
    /** Set when a list row is tapped: the player plays selectedUri; next/previous clear it. */
    public static boolean autoPlay;
    /** The Obrelix screen lock: while set, home and Exit do not leave the screen. */
    public static boolean locked;
    /** The instrument a recordings screen was opened from (0 obrelix, 1 piano, 2 drum pad, 5 flute, 8 guitar). */
    public static int selectedInstrument;
    /** 1 when a recordings screen was opened from an instrument screen, which back returns to. */
    public static int sourceMode;
    /** The last chip of Records_Activity. */
    public static int selectedTab;
    public static int mode;
    public static int position;
    public static int resumePosition;
    /** The piano shows an interstitial on every second song pick. */
    public static int interstitialToggle;
    public static boolean adsEnabled;
    public static boolean interstitialEnabled;
    public static boolean skipAds;
    public static boolean skipAdsEnabled;
    public static boolean isPlaybackActive;
    public static boolean isPaused;
    public static Boolean canShowInterstitial;
    public static Boolean showControls;
    public static Boolean recordingOpened;
    public static Boolean recordingActive;
    public static Boolean playbackActive;
    public static Boolean playbackStarted;
}
