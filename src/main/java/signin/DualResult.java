package signin;

import android.os.Parcel;
import android.os.Parcelable;

import e4.d0_2;

public final class DualResult extends f4.a_2 {
    public static final Parcelable.Creator<DualResult> CREATOR = new DualResultCreator();
    public final int version;
    public final b4.b_2 first;
    public final d0_2 second;

    public DualResult(int version, b4.b_2 first, d0_2 second) {
        this.version = version;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Field ids 1 to 3 carry version, first and second, in that order. DualResultCreator reads
        // the same ids.
        int header = f6.a_2.p(out, 20293);
        f6.a_2.h(out, 1, this.version);
        f6.a_2.j(out, 2, this.first, flags);
        f6.a_2.j(out, 3, this.second, flags);
        f6.a_2.u(out, header);
    }
}
