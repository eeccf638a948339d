/*
 * Rebuilds a DualResult from a SafeParcel. It reads the object header to find where the object
 * ends, then reads field headers until that position. A missing version stays 0, and a missing
 * first or second stays null.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import e4.d0_2;

public final class DualResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        ConnectionResult first = null;
        d0_2 second = null;
        int version = 0;
        // If an id appears twice, the later value overwrites the earlier one.
        while (in.dataPosition() < end) {
            int readInt = in.readInt();
            // The low 16 bits pick the field: 1 is version, 2 is first, 3 is second, and other ids
            // go to skipUnknownField.
            char c = (char) readInt;
            if (c != 1) {
                if (c != 2) {
                    if (c != 3) {
                        SafeParcelReader.skipUnknownField(in, readInt);
                    } else {
                        second = SafeParcelReader.createParcelable(in, readInt, d0_2.CREATOR);
                    }
                } else {
                    first = SafeParcelReader.createParcelable(in, readInt, ConnectionResult.CREATOR);
                }
            } else {
                version = SafeParcelReader.readInt(in, readInt);
            }
        }
        // Fails unless reading stopped exactly at the end position the header announced.
        SafeParcelReader.ensureAtEnd(in, end);
        return new DualResult(version, first, second);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DualResult[size];
    }
}
