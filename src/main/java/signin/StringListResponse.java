/*
 * Result holding a list of strings and a label, written as a SafeParcel with the list as field 1
 * and the label as field 2. StringListResponseCreator reads those ids back. The label alone
 * decides the status.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.List;

public final class StringListResponse extends AbstractSafeParcelable implements Result {
    public static final Parcelable.Creator<StringListResponse> CREATOR = new StringListResponseCreator();
    public final List<String> items;
    public final String label;


    public StringListResponse(String label, ArrayList items) {
        // The given list is stored as is, so later changes by the caller show through items.
        this.items = items;
        this.label = label;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(out);
        // A null items or label is left out of the parcel and comes back null.
        SafeParcelWriter.writeStringList(out, 1, this.items, false);
        SafeParcelWriter.writeString(out, 2, this.label, false);
        SafeParcelWriter.finishObjectHeader(out, header);
    }

    @Override
    public final Status getStatus() {
        // Success depends on the label alone: a null label gives Status.RESULT_CANCELED even when items are
        // present.
        if (this.label != null) {
            return Status.RESULT_SUCCESS;
        }
        return Status.RESULT_CANCELED;
    }
}
