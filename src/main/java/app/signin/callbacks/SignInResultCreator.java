package app.signin.callbacks;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class SignInResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int objectStart = com.google.android.gms.common.internal.import_.Lpt9.byte__2(parcel);
        int code = 0;
        Intent data = null;
        int state = 0;

        while (parcel.dataPosition() < objectStart) {
            int header = com.google.android.gms.common.internal.import_.Lpt9.catch__3(parcel);

            switch (com.google.android.gms.common.internal.import_.Lpt9.catch__2(header)) {
                case 1:
                    code = com.google.android.gms.common.internal.import_.Lpt9.for_(parcel, header);
                    break;
                case 2:
                    state = com.google.android.gms.common.internal.import_.Lpt9.for_(parcel, header);
                    break;
                case 3:
                    data = com.google.android.gms.common.internal.import_.Lpt9.catch__5(parcel, header, Intent.CREATOR);
                    break;
                default:
                    com.google.android.gms.common.internal.import_.Lpt9.finally_(parcel, header);
            }
        }

        com.google.android.gms.common.internal.import_.Lpt9.transient_(parcel, objectStart);

        return new SignInResult(code, state, data);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInResult[size];
    }
}
