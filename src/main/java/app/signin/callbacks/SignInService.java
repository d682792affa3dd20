package app.signin.callbacks;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote interface of the sign-in service.
 */
public interface SignInService extends IInterface {
    /**
     * @param request the request to send to the service.
     * @param callbacks callbacks for completion of the request.
     */
    void requestSignIn(SignInRequest request, SignInCallbacks callbacks) throws RemoteException;
}
