package s3;

import android.graphics.drawable.Drawable;

/** Stand-in for the ad SDK's native ad (NativeAd); none loads. */
public abstract class b_2 {
    /** destroy. */
    public abstract void a();

    /** getAdvertiser. */
    public abstract String b();

    /** getBody. */
    public abstract String c();

    /** getCallToAction. */
    public abstract String d();

    /** getHeadline. */
    public abstract String e();

    /** getIcon. */
    public abstract b_3 f();

    /** getPrice. */
    public abstract String g();

    /** getStarRating. */
    public abstract Double i();

    /** getStore. */
    public abstract String j();

    /** Stand-in for NativeAd.Image: b is its drawable. */
    public static class b_3 {
        public Drawable b;
    }

    /** Stand-in for NativeAd.OnNativeAdLoadedListener (s3.b_2.c_2). */
    public interface c_2 {
        void a(m4.s30 ad);
    }
}
