package j3;

/** Stand-in for the ad SDK's initialisation listener (OnInitializationCompleteListener). */
public interface b_2 {
    void a();
}
