package e3;

/**
 * Stand-in for the ad SDK's ad listener (AdListener): b() closed,
 * c(error) failed to load, e() loaded.
 */
public abstract class c_2 {
    public void b() {
    }

    public void c(j_2 loadAdError) {
    }

    public void e() {
    }
}
