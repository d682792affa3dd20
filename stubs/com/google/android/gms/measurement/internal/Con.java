// Stands in for one of the analytics service's parcelled records (carries no data here).
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

final class Con implements Parcelable {
    public static final Parcelable.Creator<Con> CREATOR = new Parcelable.Creator<Con>() {
        @Override
        public Con createFromParcel(Parcel parcel) {
            return new Con();
        }

        @Override
        public Con[] newArray(int size) {
            return new Con[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
