/*
 * Builds a SignInResponse from a safe-parcel. It reads the object header to find the end position,
 * then reads field headers until that point, keeping field 1 as an int and fields 2 and 3 as
 * nested parcelables. Fields that are missing keep their defaults of 0 and null, and fields it
 * does not recognise are skipped.
 */
package app.signin.callbacks;

import android.os.Parcel;
import android.os.Parcelable;

import app.lib.gms.internal.result.SignInPayload;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the position where this object's data ends.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        SignInPayload payload = null;
        int statusCode = 0;
        ResolveAccountResponse accountInfo = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Each header holds both the field id and the field's size, and the reader calls below
            // use the size.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    statusCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    payload = SafeParcelReader.createParcelable(parcel, header, SignInPayload.CREATOR);
                    break;
                case 3:
                    accountInfo = SafeParcelReader.createParcelable(parcel, header, ResolveAccountResponse.CREATOR);
                    break;
                default:
                    // Skipping by size keeps the position correct when a parcel carries extra
                    // fields.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end recorded in the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInResponse(statusCode, payload, accountInfo);
    }

    @Override
    public final Object[] newArray(int i) {
        // Typed array, so a caller's cast to SignInResponse[] succeeds.
        return new SignInResponse[i];
    }
}
