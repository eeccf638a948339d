/*
 * Rebuilds a VersionedResult from a SafeParcel. The object header gives the end position, field
 * headers are read until it, and ensureAtEnd then checks that reading stopped exactly there.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import e4.b0_2;

public final class VersionedResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        // A missing field leaves version 0 or payload null, and a repeated id keeps the last value
        // read.
        int version = 0;
        b0_2 payload = null;
        while (in.dataPosition() < end) {
            int readInt = in.readInt();
            // The low 16 bits of the header choose the field: 1 is version, 2 is payload, and
            // other ids go to skipUnknownField.
            char c = (char) readInt;
            if (c != 1) {
                if (c != 2) {
                    SafeParcelReader.skipUnknownField(in, readInt);
                } else {
                    payload = SafeParcelReader.createParcelable(in, readInt, b0_2.CREATOR);
                }
            } else {
                version = SafeParcelReader.readInt(in, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        return new VersionedResult(version, payload);
    }

    @Override
    public final Object[] newArray(int size) {
        return new VersionedResult[size];
    }
}
