// Stands in for one of the analytics service's parcelled records (carries no data here).
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

final class LpT7 implements Parcelable {
    public static final Parcelable.Creator<LpT7> CREATOR = new Parcelable.Creator<LpT7>() {
        @Override
        public LpT7 createFromParcel(Parcel parcel) {
            return new LpT7();
        }

        @Override
        public LpT7[] newArray(int size) {
            return new LpT7[size];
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
