package m4;

/** Stand-in for the ad SDK's mediation adapter creator. */
public class z00 {
}
