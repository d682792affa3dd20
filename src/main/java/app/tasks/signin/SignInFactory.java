/*
 * Builds the sign-in API client. The options object is cast to SignInOptions, null becomes
 * SignInOptions.DEFAULT, and everything else passes straight to a new SignInClientImpl.
 */
package app.tasks.signin;

import android.content.Context;
import android.os.Looper;

import app.tasks.signin.callbacks.SignInClientImpl;

import com.google.android.gms.common.api.OnConnectionFailedListener;

final class SignInFactory extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
    @Override
    public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper, com.google.android.gms.common.internal.ClientSettings clientSettings, Object options, com.google.android.gms.common.api.ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedCallback) {
        // Options of any other type throw ClassCastException here; null casts without error and is
        // replaced below.
        SignInOptions signInOptions = (SignInOptions)options;

        if (signInOptions == null) {
            signInOptions = SignInOptions.DEFAULT;
        }

        return new SignInClientImpl(context, looper, true, clientSettings, signInOptions, connectionCallbacks, connectionFailedCallback);
    }
}
