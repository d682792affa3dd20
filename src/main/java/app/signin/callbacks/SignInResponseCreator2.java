package app.signin.callbacks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Lpt1;

public final class SignInResponseCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int objectStart = com.google.android.gms.common.internal.import_.Lpt9.byte__2(parcel);
        int statusCode = 0;
        Lpt1 resolution = null;

        while (parcel.dataPosition() < objectStart) {
            int header = com.google.android.gms.common.internal.import_.Lpt9.catch__3(parcel);

            switch (com.google.android.gms.common.internal.import_.Lpt9.catch__2(header)) {
                case 1:
                    statusCode = com.google.android.gms.common.internal.import_.Lpt9.for_(parcel, header);
                    break;
                case 2:
                    resolution = com.google.android.gms.common.internal.import_.Lpt9.catch__5(parcel, header, Lpt1.CREATOR);
                    break;
                default:
                    com.google.android.gms.common.internal.import_.Lpt9.finally_(parcel, header);
            }
        }

        com.google.android.gms.common.internal.import_.Lpt9.transient_(parcel, objectStart);

        return new SignInRequest(statusCode, resolution);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInRequest[size];
    }
}
