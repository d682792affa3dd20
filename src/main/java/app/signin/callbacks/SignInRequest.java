/*
 * Carries a version number and a ResolveAccountRequest to the sign-in service as a
 * safe-parcelable, and SignInRequestCreator rebuilds it from the same numbered fields.
 */
package app.signin.callbacks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolveAccountRequest;

/**
 * Request sent to the sign-in service.
 */
public final class SignInRequest extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInRequest> CREATOR = new SignInRequestCreator();

    private final int version;
    private final ResolveAccountRequest payload;

    /**
     * Takes the version exactly as given, so the creator can restore whatever value arrived in
     * field 1.
     */
    SignInRequest(int version, ResolveAccountRequest payload) {
        this.version = version;
        this.payload = payload;
    }

    public SignInRequest(ResolveAccountRequest payload) {
        this(1, payload);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field ids 1 and 2 must match the cases in SignInRequestCreator. The begin and finish
        // calls record the object's length, so a reader can stop at its end.
        int origObjectStart = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(parcel);

        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 1, this.version);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(parcel, 2, this.payload, flags, false);

        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, origObjectStart);
    }
}
