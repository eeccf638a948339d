package l3;

import java.util.HashSet;

/** Stand-in for the ad SDK's internal ad request builder: d holds the test device ids. */
public class k2_2 {
    public final HashSet<String> d = new HashSet<>();
}
