/*
 * Rebuilds a SignInRequest from a safe-parcel by reading numbered fields, in whatever order they
 * arrive, until it reaches the object's recorded end.
 */
package app.signin.callbacks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolveAccountRequest;

public final class SignInRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned position is where this object ends, and it bounds the loop below.
        int objectStart = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
        // These defaults stay when a field is absent: version 0 and no payload.
        int version = 0;
        ResolveAccountRequest payload = null;

        while (parcel.dataPosition() < objectStart) {
            int header = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readHeader(parcel);

            switch (com.google.android.gms.common.internal.safeparcel.SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    payload = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, header, ResolveAccountRequest.CREATOR);
                    break;
                // Unknown ids are skipped using their recorded size, so a writer with extra fields
                // can still be read.
                default:
                    com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Throws if reading stopped anywhere other than the recorded end.
        com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(parcel, objectStart);

        return new SignInRequest(version, payload);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInRequest[size];
    }
}
