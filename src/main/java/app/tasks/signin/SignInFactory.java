package app.tasks.signin;

import android.content.Context;
import android.os.Looper;

import app.tasks.signin.callbacks.SignInClientImpl;

import com.google.android.gms.common.api.LPt7;

final class SignInFactory extends com.google.android.gms.common.api.COn.COn_2 {
    @Override
    public final com.google.android.gms.common.api.COn.com2 catch__2(Context context, Looper looper, com.google.android.gms.common.internal.LPT7 clientSettings, Object options, com.google.android.gms.common.api.com2 connectionCallbacks, LPt7 connectionFailedCallback) {
        SignInOptions signInOptions = (SignInOptions)options;

        if (signInOptions == null) {
            signInOptions = SignInOptions.DEFAULT;
        }

        return new SignInClientImpl(context, looper, true, clientSettings, signInOptions, connectionCallbacks, connectionFailedCallback);
    }
}
