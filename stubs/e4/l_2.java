package e4;

/** Stand-in for the ad SDK's preconditions helper. */
public class l_2 {
    /** checkNotNull. */
    public static <T> T i(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
