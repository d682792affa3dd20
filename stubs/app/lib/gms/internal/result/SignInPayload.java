// Stands in for Play services' connection result: a status code and an optional resolution.
package app.lib.gms.internal.result;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class SignInPayload implements Parcelable {
    public static final Parcelable.Creator<SignInPayload> CREATOR = new Parcelable.Creator<SignInPayload>() {
        @Override
        public SignInPayload createFromParcel(Parcel parcel) {
            return new SignInPayload(parcel.readInt(), PendingIntent.readPendingIntentOrNullFromParcel(parcel));
        }

        @Override
        public SignInPayload[] newArray(int size) {
            return new SignInPayload[size];
        }
    };

    private final int code;
    private final PendingIntent resolution;

    public SignInPayload(int code, PendingIntent resolution) {
        this.code = code;
        this.resolution = resolution;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only the code and the resolution are written, without the field headers and message that
        // Play services' connection result parcels.
        parcel.writeInt(this.code);
        PendingIntent.writePendingIntentOrNullToParcel(this.resolution, parcel);
    }
}
