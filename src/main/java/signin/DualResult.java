/*
 * Parcelable value holding a version number, a ConnectionResult and a d0_2, written in the
 * SafeParcel format. writeToParcel gives them field ids 1, 2 and 3 inside one object header, and
 * DualResultCreator reads the same ids back, so the two classes must change together.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import e4.d0_2;

public final class DualResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<DualResult> CREATOR = new DualResultCreator();
    public final int version;
    public final ConnectionResult first;
    public final d0_2 second;

    public DualResult(int version, ConnectionResult first, d0_2 second) {
        this.version = version;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, this.version);
        // With the last argument false, a null first or second is left out of the parcel and comes
        // back as null from the creator.
        SafeParcelWriter.writeParcelable(out, 2, this.first, flags, false);
        SafeParcelWriter.writeParcelable(out, 3, this.second, flags, false);
        SafeParcelWriter.finishObjectHeader(out, header);
    }
}
