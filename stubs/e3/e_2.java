package e3;

/** Stand-in for the ad SDK's ad request (AdRequest); it carries nothing. */
public class e_2 {
    public e_2(a_2 builder) {
    }

    /** Stand-in for AdRequest.Builder: b() builds. */
    public static class a_2 {
        public e_2 b() {
            return new e_2(this);
        }
    }
}
