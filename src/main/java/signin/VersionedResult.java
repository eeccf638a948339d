/*
 * Parcelable pairing a version number with a b0_2 payload, written as a SafeParcel with ids 1 and
 * 2 that VersionedResultCreator reads back. A null payload is left out of the parcel.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import e4.b0_2;

public final class VersionedResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<VersionedResult> CREATOR = new VersionedResultCreator();
    public final int version;
    public final b0_2 payload;

    public VersionedResult(int version, b0_2 payload) {
        this.version = version;
        this.payload = payload;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, this.version);
        SafeParcelWriter.writeParcelable(out, 2, this.payload, flags, false);
        SafeParcelWriter.finishObjectHeader(out, header);
    }
}
