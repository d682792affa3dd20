/*
 * Single shared entry point for binding to and unbinding from services through a Context. bind
 * passes the caller's class name on to bindIfNotStopped, which refuses an explicit intent whose
 * target package is reported stopped and otherwise calls Context.bindService.
 */
package app.vendor.play.services.common.connection;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import com.google.android.gms.common.util.ClientLibraryUtils;

/**
 * Forwards bindService() and unbindService() calls for this app, refusing
 * to bind to services in stopped packages.
 */
public class ConnectionTracker {
    private static final Object LOCK = new Object();
    private static volatile ConnectionTracker instance;

    private ConnectionTracker() {
    }

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock, and the second
     * null check inside the lock stops two racing threads from each creating an instance.
     */
    public static ConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        return instance;
    }

    @SuppressLint({"UntrackedBindService"})
    public void unbind(Context context, ServiceConnection serviceConnection) {
        context.unbindService(serviceConnection);
    }

    public boolean bind(Context context, Intent intent, ServiceConnection serviceConnection, int flags) {
        return bindIfNotStopped(context, context.getClass().getName(), intent, serviceConnection, flags);
    }

    public final boolean bindIfNotStopped(Context context, String callerName, Intent intent, ServiceConnection serviceConnection, int flags) {
        // An implicit intent has no component, so it skips the stopped check and goes straight to
        // bindService.
        ComponentName component = intent.getComponent();
        if (component != null && ClientLibraryUtils.isPackageStopped(context, component.getPackageName())) {
            Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
            return false;
        }
        return context.bindService(intent, serviceConnection, flags);
    }
}
