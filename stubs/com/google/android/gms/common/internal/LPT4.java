// Stands in for Play services' parcelable of the sign-in response's account data (carries no data here).
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class LPT4 implements Parcelable {
    public static final Parcelable.Creator<LPT4> CREATOR = new Parcelable.Creator<LPT4>() {
        @Override
        public LPT4 createFromParcel(Parcel parcel) {
            return new LPT4();
        }

        @Override
        public LPT4[] newArray(int size) {
            return new LPT4[size];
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
