package signin;

import android.os.Parcel;
import android.os.Parcelable;

import e4.d0_2;

public final class DualResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int end = f4.c_2.o(in);
        b4.b_2 first = null;
        d0_2 second = null;
        int version = 0;
        // Absent fields stay 0 or null. When an id repeats, its last occurrence wins.
        while (in.dataPosition() < end) {
            int readInt = in.readInt();
            // The low 16 bits pick the field: 1 is version, 2 is first, 3 is second, and other ids
            // go to n.
            char c = (char) readInt;
            if (c != 1) {
                if (c != 2) {
                    if (c != 3) {
                        f4.c_2.n(in, readInt);
                    } else {
                        second = f4.c_2.c(in, readInt, d0_2.CREATOR);
                    }
                } else {
                    first = f4.c_2.c(in, readInt, b4.b_2.CREATOR);
                }
            } else {
                version = f4.c_2.k(in, readInt);
            }
        }
        f4.c_2.h(in, end);
        return new DualResult(version, first, second);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DualResult[size];
    }
}
