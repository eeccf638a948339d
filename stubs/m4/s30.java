package m4;

/** Stand-in for the ad SDK's native ad implementation (obfuscated name m4.s30): none is ever made, since native ads report no fill. */
public abstract class s30 extends s3.b_2 {
}
