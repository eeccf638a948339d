/*
 * Rebuilds a SignInResponse from a SafeParcel by reading field headers up to the end position
 * taken from the object header, filling version, code and intent by id.
 */
package signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int validate = SafeParcelReader.validateObjectHeader(in);
        int code = 0;
        Intent intent = null;
        // Missing fields stay 0 or null. A parcel without field 1 gives version 0, not the 2 of
        // the no-argument constructor, and one without field 2 gives code 0 and therefore a
        // success status.
        int version = 0;
        while (in.dataPosition() < validate) {
            int readInt = in.readInt();
            // Only the low 16 bits of the header select the field. Ids other than 1 to 3 go to skipUnknownField.
            char c = (char) readInt;
            if (c == 1) {
                version = SafeParcelReader.readInt(in, readInt);
            } else if (c == 2) {
                code = SafeParcelReader.readInt(in, readInt);
            } else if (c != 3) {
                SafeParcelReader.skipUnknownField(in, readInt);
            } else {
                intent = SafeParcelReader.createParcelable(in, readInt, Intent.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(in, validate);
        return new SignInResponse(version, code, intent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInResponse[size];
    }
}
