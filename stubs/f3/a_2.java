package f3;

/** Stand-in for the ad SDK's Ad Manager request (AdManagerAdRequest); it carries nothing. */
public class a_2 extends e3.e_2 {
    public a_2(a_3 builder) {
        super(builder);
    }

    /** Stand-in for AdManagerAdRequest.Builder: c() builds. */
    public static class a_3 extends e3.e_2.a_2 {
        public f3.a_2 c() {
            return new f3.a_2(this);
        }
    }
}
