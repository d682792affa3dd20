/*
 * Server side of the sign-in callbacks. The base class checks the descriptor, then
 * dispatchTransaction maps each handled code to one callback, reads that callback's parcelable
 * arguments in order, and reports success to the caller.
 */
package app.signin.callbacks;

import android.os.Parcel;

import app.binder.base.BinderStub;
import app.ads.identifier.ParcelHelper;
import app.lib.gms.internal.result.SignInPayload;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/**
 * Server stub for SignInCallbacks.
 */
public abstract class SignInCallbacksStub extends BinderStub implements SignInCallbacks {
    public SignInCallbacksStub() {
        // Registers under this descriptor; a client's request parcel must begin with the same
        // token.
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch(code) {
        default:
            // Unhandled codes return false without writing anything to the reply.
            return false;
        case 3:
            // Two arguments are read back-to-back from the same parcel, so their order must match
            // the order the sender wrote them.
            onResolveComplete(ParcelHelper.<SignInPayload>readParcelable(data,
                    SignInPayload.CREATOR), ParcelHelper.<AccountResult>readParcelable(data,
                    AccountResult.CREATOR));
            break;
        case 4:
            onSignOutComplete(ParcelHelper.<Status>readParcelable(data, Status.CREATOR));
            break;
        case 6:
            onSignInFailed(ParcelHelper.<Status>readParcelable(data, Status.CREATOR));
            break;
        case 7:
            onSignInSucceeded(ParcelHelper.<Status>readParcelable(data,
                    Status.CREATOR), ParcelHelper.<GoogleSignInAccount>readParcelable(data,
                    GoogleSignInAccount.CREATOR));
            break;
        case 8:
            onAuthResult(ParcelHelper.<SignInResponse>readParcelable(data,
                    SignInResponse.CREATOR));
            break;
        }
        // Only handled codes reach this point, and it marks the reply successful so the caller's
        // readException passes.
        reply.writeNoException();
        return true;
    }
}
