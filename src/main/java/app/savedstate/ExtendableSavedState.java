/*
 * View saved state that carries a map from string keys to Bundles alongside the superclass state,
 * and writes both to and reads both from a Parcel. writeToParcel writes the super state, a count
 * N, the N keys as a string array, and then the N bundles as a typed array. The Parcel constructor
 * reads them back in the same order and rebuilds the map by pairing the i-th key with the i-th
 * bundle. CREATOR lets the framework build instances with or without a class loader.
 */
package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public final class ExtendableSavedState extends AbsSavedState {
    public final SimpleArrayMap<String, Bundle> states;

    public ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // The count is read first so that both arrays get the exact lengths that readStringArray
        // and readTypedArray then fill in place. A count of 0 gives empty arrays and an empty map.
        int N = source.readInt();
        String[] keys = new String[N];
        source.readStringArray(keys);
        Bundle[] states = new Bundle[N];
        source.readTypedArray(states, Bundle.CREATOR);
        this.states = new SimpleArrayMap<>(N);
        for (int i = 0; i < N; i++) {
            // A repeated key makes the later put overwrite the earlier one, so keys [a, a] give a
            // map with one entry holding the second bundle.
            this.states.put(keys[i], states[i]);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ExtendableSavedState");
        sb.append('{');
        // The identity hash, written in hex, tells instances apart in logs even when their maps
        // are equal.
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" states=");
        sb.append(states);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state first, then the keyed bundles
        dest.writeParcelable(getSuperState(), flags);
        // An empty map writes N = 0 followed by two empty arrays, which the constructor reads back
        // as an empty map.
        int N = states.size();
        dest.writeInt(N);
        String[] keys = new String[N];
        Bundle[] states = new Bundle[N];
        for (int i = 0; i < N; i++) {
            // keyAt(i) and valueAt(i) use the same index, so keys[i] and states[i] always belong
            // to the same entry. That is what lets the constructor pair them by position.
            keys[i] = this.states.keyAt(i);
            states[i] = this.states.valueAt(i);
        }
        dest.writeStringArray(keys);
        // Each bundle is written with flags 0 rather than the incoming flags.
        dest.writeTypedArray(states, 0);
    }

    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public ExtendableSavedState createFromParcel(Parcel parcel, ClassLoader loader) {
            return new ExtendableSavedState(parcel, loader);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel source) {
            return new ExtendableSavedState(source, null);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };
}
