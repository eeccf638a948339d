package signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public final class StringListResponse extends f4.a_2 implements c4.h_2 {
    public static final Parcelable.Creator<StringListResponse> CREATOR = new StringListResponseCreator();
    public final List<String> items;
    public final String label;


    public StringListResponse(String label, ArrayList items) {
        this.items = items;
        this.label = label;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Items go under field id 1 and the label under 2, matching the creator.
        int header = f6.a_2.p(out, 20293);
        f6.a_2.m(out, 1, this.items);
        f6.a_2.k(out, 2, this.label);
        f6.a_2.u(out, header);
    }

    @Override
    public final Status p() {
        // Success depends on the label alone: a null label gives Status.v even when items are
        // present.
        if (this.label != null) {
            return Status.u;
        }
        return Status.v;
    }
}
