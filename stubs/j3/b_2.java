package j3;

/** Stand-in for the ad SDK's initialisation listener (obfuscated name j3.b_2, OnInitializationCompleteListener). */
public interface b_2 {
    void a();
}
