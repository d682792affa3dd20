/*
 * Checks the binder proxy for the sign-in service from both ends: a fake Binder plays the service,
 * reads the request the proxy wrote, and answers through the callbacks binder it was handed, so
 * the response lands in the test's callbacks object. A second test round-trips a SignInResult
 * through a Parcel and checks how its status code maps to the shared Status constants.
 */
package app.signin.callbacks;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import app.ads.identifier.ParcelHelper;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ResolveAccountRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInServiceProxyTest {
    @Test
    public void requestReachesServiceAndItsAnswerReachesTheCallbacks() throws Exception {
        // One-slot array so the anonymous callbacks object can store the response the fake service
        // sends back.
        SignInResponse[] got = new SignInResponse[1];
        NoOpSignInCallbacks callbacks = new NoOpSignInCallbacks() {
            @Override
            public void onAuthResult(SignInResponse response) {
                got[0] = response;
            }
        };
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Fails the transaction unless the proxy wrote this interface token first; the
                // request parcelable and then the callbacks binder must follow in that order.
                data.enforceInterface("com.google.android.gms.signin.internal.ISignInService");
                assertNotNull(ParcelHelper.readParcelable(data, SignInRequest.CREATOR));
                IBinder answer = data.readStrongBinder();
                Parcel call = Parcel.obtain();
                call.writeInterfaceToken("com.google.android.gms.signin.internal.ISignInCallbacks");
                ParcelHelper.writeParcelable(call, new SignInResponse(5));
                // The test reads got[0] right after requestSignIn, so this call on the callbacks
                // binder, with code 8 and a response built from 5, must finish before the proxy's
                // own transact returns.
                answer.transact(8, call, Parcel.obtain(), 0);
                reply.writeNoException();
                // Reports the transaction as handled only when the proxy used code 12.
                return code == 12;
            }
        };
        new SignInServiceProxy(service).requestSignIn(new SignInRequest(new ResolveAccountRequest()), callbacks);
        Parcel payload = Parcel.obtain();
        // The resolution is written out again and its first int read back, which must be the 5 the
        // fake service put in.
        got[0].getResolution().writeToParcel(payload, 0);
        payload.setDataPosition(0);
        assertEquals(5, payload.readInt());
    }

    @Test
    public void resultReadBackGivesItsStatus() {
        Parcel parcel = Parcel.obtain();
        new SignInResult(2, 1, new Intent("x")).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // A result built with 2 must read back as the canceled status, while the no-argument
        // constructor gives success.
        assertSame(Status.RESULT_CANCELED, SignInResult.CREATOR.createFromParcel(parcel).getStatus());
        assertSame(Status.RESULT_SUCCESS, new SignInResult().getStatus());
    }
}
