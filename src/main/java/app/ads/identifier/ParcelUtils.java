/*
 * Static helpers that store a boolean in a parcel as an int.
 */
package app.ads.identifier;

import android.os.Parcel;

public class ParcelUtils {
    static {
        ParcelUtils.class.getClassLoader();
    }

    private ParcelUtils() {
    }

    public static void writeBoolean(Parcel parcel, boolean value) {
        // true is written as 1 and false as 0.
        parcel.writeInt(value ? 1 : 0);
    }

    public static boolean readBoolean(Parcel request) {
        // Any nonzero int reads back as true, for example 2 gives true.
        return request.readInt() != 0;
    }
}
