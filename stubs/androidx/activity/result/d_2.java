package androidx.activity.result;

/**
 * Stand-in for the ad SDK's full-screen content callback (FullScreenContentCallback):
 * b() the ad was dismissed, d() it failed to show, f() it was shown.
 */
public abstract class d_2 {
    public void b() {
    }

    public void d() {
    }

    public void f() {
    }
}
