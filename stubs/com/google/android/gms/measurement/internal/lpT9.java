// Stands in for the analytics service's parcelled request info: the app id.
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels only the app id string, which is written and read back as its sole field.
 */
final class lpT9 implements Parcelable {
    public static final Parcelable.Creator<lpT9> CREATOR = new Parcelable.Creator<lpT9>() {
        @Override
        public lpT9 createFromParcel(Parcel parcel) {
            return new lpT9(parcel.readString());
        }

        @Override
        public lpT9[] newArray(int size) {
            return new lpT9[size];
        }
    };

    final String byte__2;

    lpT9(String appId) {
        this.byte__2 = appId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.byte__2);
    }
}
