/*
 * A sign-in callbacks stub whose every callback does nothing, so transactions are accepted and
 * acknowledged with no further effect.
 */
package app.signin.callbacks;

import app.lib.gms.internal.result.SignInPayload;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/**
 * A {@link SignInCallbacks} implementation that ignores all notifications.
 */
public class NoOpSignInCallbacks extends SignInCallbacksStub {
    @Override
    public final void onSignOutComplete(Status status) { }

    @Override
    public final void onSignInFailed(Status status) { }

    @Override
    public final void onSignInSucceeded(Status status, GoogleSignInAccount account) { }

    @Override
    public final void onResolveComplete(SignInPayload connectionResult, AccountResult accountResult) { }

    /**
     * Not final, unlike the other four, so a subclass can override only this callback and keep the
     * rest as no-ops.
     */
    @Override
    public void onAuthResult(SignInResponse response) { }
}
