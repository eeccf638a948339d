package signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class SignInResponse extends f4.a_2 implements c4.h_2 {
    public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();

    public final int version;
    public int code;
    public Intent data;

    /**
     * The default is version 2, code 0 and no intent.
     */
    public SignInResponse() {
        this(2, 0, null);
    }

    public SignInResponse(int version, int code, Intent data) {
        this.version = version;
        this.code = code;
        this.data = data;
    }

    @Override
    public final Status p() {
        // Only code 0 maps to Status.u; any other code gives Status.v.
        if (this.code == 0) {
            return Status.u;
        }
        return Status.v;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int header = f6.a_2.p(out, 20293);
        // Field ids 1 to 3 here must match the ids SignInResponseCreator reads.
        f6.a_2.h(out, 1, this.version);
        f6.a_2.h(out, 2, this.code);
        f6.a_2.j(out, 3, this.data, flags);
        f6.a_2.u(out, header);
    }
}
