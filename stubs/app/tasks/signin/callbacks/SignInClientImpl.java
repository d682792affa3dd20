// Stands in for Play services' sign-in client: it connects to no service and signs nobody in.
package app.tasks.signin.callbacks;

import android.content.Context;
import android.os.Looper;

import app.tasks.signin.SignInOptions;

import com.google.android.gms.common.api.COn;
import com.google.android.gms.common.api.LPt7;
import com.google.android.gms.common.api.com2;
import com.google.android.gms.common.internal.LPT7;

public final class SignInClientImpl implements COn.com2 {
    public SignInClientImpl(Context context, Looper looper, boolean requiresSignIn, LPT7 clientSettings, SignInOptions options, com2 connectionCallbacks, LPt7 connectionFailedCallback) {
    }
}
