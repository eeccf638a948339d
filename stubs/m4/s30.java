package m4;

/** Stand-in for the ad SDK's native ad implementation: none is ever made, since native ads report no fill. */
public abstract class s30 extends s3.b_2 {
}
