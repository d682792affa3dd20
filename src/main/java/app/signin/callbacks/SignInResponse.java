/*
 * Holds the service's reply as a safe-parcelable: an int in field 1, a SignInPayload resolution
 * and a ResolveAccountResponse with account details. The public constructor puts its status code
 * inside the SignInPayload, sets field 1 to 1 and leaves account info null.
 */
package app.signin.callbacks;

import android.os.Parcel;
import android.os.Parcelable;

import app.lib.gms.internal.result.SignInPayload;

import com.google.android.gms.common.internal.ResolveAccountResponse;

/**
 * Response of the sign-in service.
 */
public final class SignInResponse extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();

    private final int statusCode;
    private final SignInPayload resolution;
    private final ResolveAccountResponse accountInfo;

    /**
     * Example: new SignInResponse(4) gives field 1 = 1, a resolution of SignInPayload(4, null) and
     * no account info.
     */
    public SignInResponse(int statusCode) {
        this(new SignInPayload(statusCode, null), null);
    }

    /**
     * Sets every field as given, without the values the other constructors fill in.
     */
    SignInResponse(int statusCode, SignInPayload resolution, ResolveAccountResponse accountInfo) {
        this.statusCode = statusCode;
        this.resolution = resolution;
        this.accountInfo = accountInfo;
    }

    private SignInResponse(SignInPayload resolution, ResolveAccountResponse accountInfo) {
        this(1, resolution, accountInfo);
    }

    public final SignInPayload getResolution() {
        return this.resolution;
    }

    public final ResolveAccountResponse getAccountInfo() {
        return this.accountInfo;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int origObjectStart = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(parcel);

        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 1, this.statusCode);
        // Ids 1 to 3 must match the cases the response's creator reads. With the final false, a
        // null resolution or null account info is left out rather than written.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(parcel, 2, this.resolution, flags, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(parcel, 3, this.accountInfo, flags, false);

        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, origObjectStart);
    }
}
