package m4;

/** Stand-in for the ad SDK's internal wrapper of a native ad listener. */
public class t30 {
    public t30(s3.b_2.c_2 nativeAdListener) {
    }
}
