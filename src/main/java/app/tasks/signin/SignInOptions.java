/*
 * Immutable set of sign-in options passed to the API client builder. It covers offline access,
 * forced re-authentication, an account name, ID token and email requests, a server token, and two
 * Long values, all exposed only through getters.
 */
package app.tasks.signin;

/**
 * Options used when signing in.
 */
public final class SignInOptions implements com.google.android.gms.common.api.Api.ApiOptions.HasOptions {
    /**
     * Used by SignInFactory when the caller passes no options; every boolean in it is false and
     * every object field is null.
     */
    public static final SignInOptions DEFAULT;
    private final boolean requireOffline;
    private final boolean forceReauth;
    /**
     * May be null, as it is in DEFAULT, so callers must check it before use.
     */
    private final String accountName;
    private final boolean allowIdToken;
    private final boolean requestEmail;
    private final String serverToken;
    /**
     * A boxed Long, so an unset value stays null instead of 0.
     */
    private final Long expiry;
    private final Long issued;

    static {
        new SignInOptions.SignInOptionsBuilder();

        DEFAULT = new SignInOptions(false, false, null, false, null, false, null, null);
    }

    private SignInOptions(boolean requireOffline, boolean forceReauth, String accountName, boolean allowIdToken, String serverToken, boolean requestEmail, Long expiry, Long issued) {
        this.requireOffline = false;
        this.forceReauth = false;
        this.accountName = null;
        this.allowIdToken = false;
        this.requestEmail = false;
        this.serverToken = null;
        this.expiry = null;
        this.issued = null;
    }

    public final String getServerToken() {
        return this.serverToken;
    }

    public final Long getExpiry() {
        return this.expiry;
    }

    public final boolean isRequestEmail() {
        return this.requestEmail;
    }

    public final boolean isForceReauth() {
        return this.forceReauth;
    }

    public final boolean isAllowIdToken() {
        return this.allowIdToken;
    }

    public final String getAccountName() {
        return this.accountName;
    }

    public final boolean isRequireOffline() {
        return this.requireOffline;
    }

    public final Long getIssued() {
        return this.issued;
    }

    public static final class SignInOptionsBuilder {
    }
}
