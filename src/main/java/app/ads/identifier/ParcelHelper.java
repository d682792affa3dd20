/*
 * Writes a nullable Parcelable as an int marker (0 for null, 1 otherwise) followed by the value's
 * own fields, and writes a callback interface as its binder. readParcelable must read back exactly
 * what writeParcelable wrote, in the same order.
 */
package app.ads.identifier;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/** Nullable parcelables and binder callbacks in a Parcel (booleans: {@link ParcelUtils}). */
public class ParcelHelper {
    private ParcelHelper() {
    }

    /**
     * Any nonzero marker counts as present. On 0 the creator is never called and nothing more is
     * read.
     */
    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }

    public static void writeCallbacks(Parcel parcel, IInterface callbacks) {
        parcel.writeStrongBinder(callbacks == null ? null : callbacks.asBinder());
    }
}
