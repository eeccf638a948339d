package l3;

/** Stand-in for the ad SDK's fallback loader source (obfuscated name l3.d3_2): holds the ad listener its builder sets, if any. */
public class d3_2 {
    u3_2 adListener;
}
