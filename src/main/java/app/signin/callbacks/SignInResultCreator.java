/*
 * Rebuilds a SignInResult from a SafeParcelable-format parcel. After validating the object header,
 * it reads field headers up to the object's end: field 1 is code, field 2 is state, field 3 is an
 * Intent, and unknown ids are skipped. Fields may arrive in any order, and missing ones keep their
 * defaults of 0, 0 and null.
 */
package app.signin.callbacks;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class SignInResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the end position of the object, which bounds the loop
        // below.
        int objectStart = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
        int code = 0;
        Intent data = null;
        int state = 0;

        while (parcel.dataPosition() < objectStart) {
            int header = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readHeader(parcel);

            switch (com.google.android.gms.common.internal.safeparcel.SafeParcelReader.getFieldId(header)) {
                case 1:
                    code = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    state = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    data = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // ensureAtEnd throws when the read position is not exactly at the end, so a field that
        // overran the object is rejected.
        com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(parcel, objectStart);

        return new SignInResult(code, state, data);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInResult[size];
    }
}
