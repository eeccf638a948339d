package m4;

/** Stand-in for the ad SDK's mediation adapter creator (obfuscated name m4.z00). */
public class z00 {
}
