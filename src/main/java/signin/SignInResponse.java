/*
 * Result carrying a version, an int code and an optional Intent, serialized as a SafeParcel with
 * ids 1, 2 and 3 that SignInResponseCreator reads back. getStatus turns the code into success or
 * canceled.
 */
package signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SignInResponse extends AbstractSafeParcelable implements Result {
    public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();

    public final int version;
    public int code;
    public Intent data;

    public SignInResponse() {
        // The no-argument form uses version 2, code 0 and no Intent, so it reports
        // Status.RESULT_SUCCESS until code is changed.
        this(2, 0, null);
    }

    public SignInResponse(int version, int code, Intent data) {
        this.version = version;
        this.code = code;
        this.data = data;
    }

    @Override
    public final Status getStatus() {
        // Only code 0 maps to Status.RESULT_SUCCESS; any other code gives Status.RESULT_CANCELED.
        if (this.code == 0) {
            return Status.RESULT_SUCCESS;
        }
        return Status.RESULT_CANCELED;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, this.version);
        SafeParcelWriter.writeInt(out, 2, this.code);
        // A null data is omitted from the parcel rather than written as a null marker, and reads
        // back as null.
        SafeParcelWriter.writeParcelable(out, 3, this.data, flags, false);
        SafeParcelWriter.finishObjectHeader(out, header);
    }
}
