/*
 * Reports a sign-in outcome as a Result whose status depends only on an int state. It parcels an
 * int code, that state and an optional Intent.
 */
package app.signin.callbacks;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

/**
 * Results of a sign-in request
 */
public final class SignInResult extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable implements com.google.android.gms.common.api.Result {
    public static final Parcelable.Creator<SignInResult> CREATOR = new SignInResultCreator();

    private final int code;
    /**
     * To getStatus, 0 means success and any other value means canceled.
     */
    private int state;
    private Intent data;

    /**
     * Yields code 2, state 0 and no intent, so getStatus returns success.
     */
    public SignInResult() {
        this(0, null);
    }

    /**
     * Constructor to allow creation through parcelation.
     */
    SignInResult(int code, int state, Intent data) {
        this.code = code;
        this.state = state;
        this.data = data;
    }

    private SignInResult(int status, Intent data) {
        this(2, 0, null);
    }

    @Override
    public final Status getStatus() {
        // Example: state 0 gives RESULT_SUCCESS, while state 1 or -1 gives RESULT_CANCELED; code
        // and data play no part.
        if (this.state == 0) {
            return Status.RESULT_SUCCESS;
        }

        return Status.RESULT_CANCELED;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int origObjectStart = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(parcel);

        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 1, this.code);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 2, this.state);
        // Field ids 1 to 3 must match the creator's cases. With false, a null intent is left out
        // of the parcel.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(parcel, 3, this.data, flags, false);

        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, origObjectStart);
    }
}
