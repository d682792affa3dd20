/*
 * Answers whether the app runs as an instant app and caches the answer per application context. It
 * recomputes only when no value is cached or a different application context is passed.
 */
package app.vendor.play.services.common.wrappers;

import android.content.Context;

import com.google.android.gms.common.util.PlatformVersion;

/** Utilities for determining whether the program is running in an Instant App installation. */
public class InstantAppChecker {
    private static Context cachedContext;
    private static Boolean cachedResult;

    public static synchronized boolean isInstantApp(Context context) {
        Boolean bool = null;
        synchronized (InstantAppChecker.class) {
            Context applicationContext = context.getApplicationContext();
            if (cachedContext == null || cachedResult == null || cachedContext != applicationContext) {
                cachedResult = null;
                // From Android O the package manager answers directly; older versions probe the
                // class loader for the instant-apps runtime class and treat its presence as true.
                if (PlatformVersion.isAtLeastO()) {
                    cachedResult = Boolean.valueOf(applicationContext.getPackageManager().isInstantApp());
                } else {
                    try {
                        context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                        bool = Boolean.valueOf(true);
                    } catch (ClassNotFoundException unused) {
                        bool = Boolean.valueOf(false);
                    }
                    cachedResult = bool;
                }
                cachedContext = applicationContext;
            }
            // Unboxed on return; both branches above have set it by this point.
            return cachedResult;
        }
    }
}
