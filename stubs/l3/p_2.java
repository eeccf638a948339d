package l3;

/** Stand-in for the ad SDK's client singleton: f is the instance, b its client API. */
public class p_2 {
    public static final p_2 f = new p_2();

    public final n_2 b = new n_2();
}
