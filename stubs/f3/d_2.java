package f3;

/** Stand-in for the ad SDK's full-screen ad load callback (AdLoadCallback): e(ad) loaded, c(error) failed. */
public abstract class d_2 {
    public void c(e3.j_2 loadAdError) {
    }

    public void e(Object ad) {
    }
}
