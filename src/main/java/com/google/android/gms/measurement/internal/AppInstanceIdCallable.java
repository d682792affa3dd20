/*
 * Looks up app info for the request's byte__2 value and returns its app instance id. When the
 * else_() check on that value passes, the info is built through interface_. Otherwise it is loaded
 * through private_().byte__4. If no info results, a warning is logged and null is returned.
 */
package com.google.android.gms.measurement.internal;

import java.util.concurrent.Callable;

final class AppInstanceIdCallable implements Callable {
    private final lPt7 byte__2;
    private final lpT9 catch__2;

    AppInstanceIdCallable(lPt7 appManager, lpT9 requestInfo) {
        this.byte__2 = appManager;
        this.catch__2 = requestInfo;
    }

    @Override
    public final Object call() {
        LPt8 appInstance;
        if (byte__2.else_().native__2(catch__2.byte__2)) {
            appInstance = byte__2.interface_(catch__2);
        } else {
            appInstance = byte__2.private_().byte__4(catch__2.byte__2);
        }
        if (appInstance != null) {
            return appInstance.getAppInstanceId();
        }
        byte__2.getLogger().getWarnLogger().log("App info was null when attempting to get app instance id");
        return null;
    }
}
