package l3;

/** Stand-in for the ad SDK's fallback loader source (obfuscated name l3.d3_2): it has no ad listener. */
public class d3_2 {
    u3_2 adListener;
}
