package l3;

/** Stand-in for the ad SDK's fallback loader source: holds the ad listener its builder sets, if any. */
public class d3_2 {
    u3_2 adListener;
}
