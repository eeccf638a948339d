package l3;

import android.os.RemoteException;

/**
 * Stand-in for the ad SDK's internal native ad loader builder; like the remote builder it stands
 * for, its calls may throw RemoteException.
 */
public class g0_2 extends d3_2 {
    /** Adds the native ad listener; no native ad ever loads, so it is never called. */
    public void y3(m4.t30 nativeAdListener) throws RemoteException {
    }

    /** Sets the ad listener, which hears the load's failure. */
    public void a4(u3_2 adListener) throws RemoteException {
        this.adListener = adListener;
    }

    /** build. */
    public c3_2 b() throws RemoteException {
        return new c3_2(this);
    }
}
