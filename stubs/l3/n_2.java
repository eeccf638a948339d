package l3;

/** Stand-in for the ad SDK's client API. */
public class n_2 {
}
