package app.signin.callbacks;

import android.os.Parcel;
import android.os.Parcelable;

import app.lib.gms.internal.result.SignInPayload;
import com.google.android.gms.common.internal.LPT4;
import com.google.android.gms.common.internal.import_.Lpt9;

public final class SignInResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = Lpt9.byte__2(parcel);
        SignInPayload payload = null;
        int statusCode = 0;
        LPT4 accountInfo = null;
        while (parcel.dataPosition() < end) {
            int header = Lpt9.catch__3(parcel);
            switch (Lpt9.catch__2(header)) {
                case 1:
                    statusCode = Lpt9.for_(parcel, header);
                    break;
                case 2:
                    payload = Lpt9.catch__5(parcel, header, SignInPayload.CREATOR);
                    break;
                case 3:
                    accountInfo = Lpt9.catch__5(parcel, header, LPT4.CREATOR);
                    break;
                default:
                    Lpt9.finally_(parcel, header);
                    break;
            }
        }
        Lpt9.transient_(parcel, end);
        return new SignInResponse(statusCode, payload, accountInfo);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SignInResponse[i];
    }
}
