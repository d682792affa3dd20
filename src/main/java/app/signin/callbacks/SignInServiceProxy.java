/*
 * Client-side Binder proxy that sends a SignInRequest together with its callbacks to the remote
 * sign-in service under the given interface descriptor.
 */
package app.signin.callbacks;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ads.identifier.ParcelHelper;
import app.binder.base.RemoteProxy;

/**
 * Binder proxy for the sign-in service.
 */
public final class SignInServiceProxy extends RemoteProxy implements SignInService {
    SignInServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.signin.internal.ISignInService");
    }

    /**
     * @param request the request to send to the service.
     */
    @Override
    public final void requestSignIn(SignInRequest request, SignInCallbacks callbacks) throws RemoteException {
        final Parcel requestParcel = createRequestParcel();

        // The request is written before the callbacks, and the service reads arguments in this
        // order, so swapping them would misalign the parcel.
        ParcelHelper.writeParcelable(requestParcel, request);
        ParcelHelper.writeCallbacks(requestParcel, callbacks);

        transactAndRead(12, requestParcel);
    }
}
