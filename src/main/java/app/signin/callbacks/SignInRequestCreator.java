package app.signin.callbacks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Lpt1;

public final class SignInRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int objectStart = com.google.android.gms.common.internal.import_.Lpt9.byte__2(parcel);
        int version = 0;
        Lpt1 payload = null;

        while (parcel.dataPosition() < objectStart) {
            int header = com.google.android.gms.common.internal.import_.Lpt9.catch__3(parcel);

            switch (com.google.android.gms.common.internal.import_.Lpt9.catch__2(header)) {
                case 1:
                    version = com.google.android.gms.common.internal.import_.Lpt9.for_(parcel, header);
                    break;
                case 2:
                    payload = com.google.android.gms.common.internal.import_.Lpt9.catch__5(parcel, header, Lpt1.CREATOR);
                    break;
                default:
                    com.google.android.gms.common.internal.import_.Lpt9.finally_(parcel, header);
            }
        }

        com.google.android.gms.common.internal.import_.Lpt9.transient_(parcel, objectStart);

        return new SignInRequest(version, payload);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInRequest[size];
    }
}
