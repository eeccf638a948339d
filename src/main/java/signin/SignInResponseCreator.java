package signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class SignInResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int validate = f4.c_2.o(in);
        int code = 0;
        Intent intent = null;
        int version = 0;
        // Absent fields keep 0, 0 and null. If an id repeats, its last value is kept.
        while (in.dataPosition() < validate) {
            int readInt = in.readInt();
            // Only the low 16 bits of the header select the field. Ids other than 1 to 3 go to n.
            char c = (char) readInt;
            if (c == 1) {
                version = f4.c_2.k(in, readInt);
            } else if (c == 2) {
                code = f4.c_2.k(in, readInt);
            } else if (c != 3) {
                f4.c_2.n(in, readInt);
            } else {
                intent = f4.c_2.c(in, readInt, Intent.CREATOR);
            }
        }
        f4.c_2.h(in, validate);
        return new SignInResponse(version, code, intent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInResponse[size];
    }
}
