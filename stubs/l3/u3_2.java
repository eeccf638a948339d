package l3;

/** Stand-in for the ad SDK's internal wrapper of an ad listener. */
public class u3_2 {
    final e3.c_2 a;

    public u3_2(e3.c_2 adListener) {
        this.a = adListener;
    }
}
