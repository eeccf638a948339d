package signin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class StringListResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int validate = f4.c_2.o(in);
        String label = null;
        ArrayList<String> items = null;
        // Any field missing from the parcel stays null.
        while (in.dataPosition() < validate) {
            int readInt = in.readInt();
            // The low 16 bits pick the field: 1 is the item list, 2 the label, and anything else
            // goes to n.
            char c = (char) readInt;
            if (c == 1) {
                items = f4.c_2.f(in, readInt);
            } else if (c != 2) {
                f4.c_2.n(in, readInt);
            } else {
                label = f4.c_2.d(in, readInt);
            }
        }
        f4.c_2.h(in, validate);
        return new StringListResponse(label, items);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StringListResponse[size];
    }
}
