package e3;

import android.content.Context;

/** Stand-in for the ad SDK's banner size (AdSize), in dp. */
public class f_2 {
    /** The standard 320x50 banner (AdSize.BANNER). */
    public static final f_2 i = new f_2(320, 50);

    public final int width;
    public final int height;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * An anchored adaptive banner for the given width in dp: 15% of the screen height, kept
     * between 50 and 90 dp (getCurrentOrientationAnchoredAdaptiveBannerAdSize).
     */
    public static f_2 a(Context context, int widthDp) {
        float heightDp = context.getResources().getConfiguration().screenHeightDp * 0.15f;
        return new f_2(widthDp, Math.max(50, Math.min(90, Math.round(heightDp))));
    }
}
