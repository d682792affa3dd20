package app.ads.identifier;

import android.os.Parcel;

public class ParcelUtils {
    static {
        ParcelUtils.class.getClassLoader();
    }

    private ParcelUtils() {
    }

    // Always writes true; the value is ignored.
    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(1);
    }

    public static boolean readBoolean(Parcel request) {
        return request.readInt() != 0;
    }
}
