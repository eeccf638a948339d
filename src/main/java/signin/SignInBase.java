/*
 * Abstract subclass of p4.b_2 that declares no members of its own.
 */
package signin;

public abstract class SignInBase extends p4.b_2 {
}
