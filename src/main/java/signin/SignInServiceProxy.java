/*
 * Passes the binder and the ISignInService interface descriptor to the p4.a_2 constructor.
 */
package signin;

import android.os.IBinder;

public final class SignInServiceProxy extends p4.a_2 {

    public SignInServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.signin.internal.ISignInService");
    }
}
