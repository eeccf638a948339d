package l3;

/** Stand-in for the ad SDK's internal ad request (obfuscated name l3.l2_2); it carries nothing. */
public class l2_2 {
    public l2_2(k2_2 builder) {
    }
}
