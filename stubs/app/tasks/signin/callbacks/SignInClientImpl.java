// Stands in for Play services' sign-in client: it connects to no service and signs nobody in.
package app.tasks.signin.callbacks;

import android.content.Context;
import android.os.Looper;

import app.tasks.signin.SignInOptions;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.OnConnectionFailedListener;
import com.google.android.gms.common.api.ConnectionCallbacks;
import com.google.android.gms.common.internal.ClientSettings;

public final class SignInClientImpl implements Api.Client {
    public SignInClientImpl(Context context, Looper looper, boolean requiresSignIn, ClientSettings clientSettings, SignInOptions options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedCallback) {
    }
}
