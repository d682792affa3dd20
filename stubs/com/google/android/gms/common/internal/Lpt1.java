// Stands in for Play services' parcelable of the sign-in request's account data (carries no data here).
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class Lpt1 implements Parcelable {
    public static final Parcelable.Creator<Lpt1> CREATOR = new Parcelable.Creator<Lpt1>() {
        @Override
        public Lpt1 createFromParcel(Parcel parcel) {
            return new Lpt1();
        }

        @Override
        public Lpt1[] newArray(int size) {
            return new Lpt1[size];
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
