package m4;

/** Stand-in for an ad SDK class holding a static int the main menu writes. */
public class n1_2 {
    public static int w;
}
