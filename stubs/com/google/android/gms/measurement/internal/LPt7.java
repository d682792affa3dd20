// Stands in for the analytics service's reader of event parameters: the Bundle in field 2 of a safe parcel.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.import_.Lpt9;

final class LPt7 implements Parcelable.Creator<com4> {
    @Override
    public com4 createFromParcel(Parcel parcel) {
        int end = Lpt9.byte__2(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int header = Lpt9.catch__3(parcel);
            if (Lpt9.catch__2(header) == 2) {
                bundle = Lpt9.catch__4(parcel, header);
            } else {
                Lpt9.finally_(parcel, header);
            }
        }
        Lpt9.transient_(parcel, end);
        return new com4(bundle);
    }

    @Override
    public com4[] newArray(int size) {
        return new com4[size];
    }
}
