/*
 * The five notifications a sign-in or resolve operation can deliver, declared as an IInterface so
 * they can be received over binder.
 */
package app.signin.callbacks;

import android.os.IInterface;

import app.lib.gms.internal.result.SignInPayload;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/**
 * Callbacks for sign-in and resolve operations.
 */
public interface SignInCallbacks extends IInterface {
    void onAuthResult(SignInResponse response);

    void onResolveComplete(SignInPayload connectionResult, AccountResult accountResult);

    void onSignOutComplete(Status status);

    void onSignInFailed(Status status);

    void onSignInSucceeded(Status status, GoogleSignInAccount account);
}
