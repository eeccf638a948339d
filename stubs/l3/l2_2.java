package l3;

/** Stand-in for the ad SDK's internal ad request; it carries nothing. */
public class l2_2 {
    public l2_2(k2_2 builder) {
    }
}
