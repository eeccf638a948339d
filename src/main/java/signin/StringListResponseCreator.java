/*
 * Rebuilds a StringListResponse from a SafeParcel. It reads field headers until the end position
 * given by the object header, then checks that reading stopped exactly there.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class StringListResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int validate = SafeParcelReader.validateObjectHeader(in);
        String label = null;
        // Both fields default to null, so a parcel without field 2 yields a response whose status
        // is canceled.
        ArrayList<String> items = null;
        while (in.dataPosition() < validate) {
            int readInt = in.readInt();
            // The low 16 bits pick the field: 1 is the item list, 2 the label, and anything else
            // goes to skipUnknownField.
            char c = (char) readInt;
            if (c == 1) {
                items = SafeParcelReader.createStringList(in, readInt);
            } else if (c != 2) {
                SafeParcelReader.skipUnknownField(in, readInt);
            } else {
                label = SafeParcelReader.createString(in, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(in, validate);
        // The constructor takes the label first and the list second, the reverse of their field
        // ids.
        return new StringListResponse(label, items);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StringListResponse[size];
    }
}
