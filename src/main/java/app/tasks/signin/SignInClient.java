package app.tasks.signin;

import app.signin.callbacks.SignInCallbacks;

/**
 * Client for the sign-in service API.
 */
public interface SignInClient extends com.google.android.gms.common.api.Api.Client {
    void signIn(SignInCallbacks callbacks);

    void connect();
}
