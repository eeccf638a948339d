package l3;

/** Stand-in for the ad SDK's client API (obfuscated name l3.n_2). */
public class n_2 {
}
