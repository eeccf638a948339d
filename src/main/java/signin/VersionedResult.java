package signin;

import android.os.Parcel;
import android.os.Parcelable;

import e4.b0_2;

/**
 * Parcelable pair of a version number and a b0_2 payload.
 */
public final class VersionedResult extends f4.a_2 {
    public static final Parcelable.Creator<VersionedResult> CREATOR = new VersionedResultCreator();
    public final int version;
    public final b0_2 payload;

    public VersionedResult(int version, b0_2 payload) {
        this.version = version;
        this.payload = payload;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int header = f6.a_2.p(out, 20293);
        // Field id 1 for version and 2 for payload must match VersionedResultCreator.
        f6.a_2.h(out, 1, this.version);
        f6.a_2.j(out, 2, this.payload, flags);
        f6.a_2.u(out, header);
    }
}
