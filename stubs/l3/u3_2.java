package l3;

/** Stand-in for the ad SDK's internal wrapper of an ad listener (obfuscated name l3.u3_2). */
public class u3_2 {
    final e3.c_2 a;

    public u3_2(e3.c_2 adListener) {
        this.a = adListener;
    }
}
