package app.signin.callbacks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Lpt1;

public final class SignInResponseCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int objectStart = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
        int statusCode = 0;
        Lpt1 resolution = null;

        while (parcel.dataPosition() < objectStart) {
            int header = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readHeader(parcel);

            switch (com.google.android.gms.common.internal.safeparcel.SafeParcelReader.getFieldId(header)) {
                case 1:
                    statusCode = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    resolution = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, header, Lpt1.CREATOR);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(parcel, objectStart);

        return new SignInRequest(statusCode, resolution);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInRequest[size];
    }
}
