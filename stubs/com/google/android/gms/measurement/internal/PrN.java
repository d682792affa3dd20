// Stands in for one of the analytics service's parcelled records (carries no data here).
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

final class PrN implements Parcelable {
    public static final Parcelable.Creator<PrN> CREATOR = new Parcelable.Creator<PrN>() {
        @Override
        public PrN createFromParcel(Parcel parcel) {
            return new PrN();
        }

        @Override
        public PrN[] newArray(int size) {
            return new PrN[size];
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
