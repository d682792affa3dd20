// Stands in for the analytics service's checks of the app: permissions, its service, its ids.
package com.google.android.gms.measurement.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

final class ServiceHelper extends Component {
    ServiceHelper(MeasurementManager manager) {
        super(manager);
    }

    /**
     * The boolean is ignored, so this stub always checks AppMeasurementService; the library checks
     * its job service instead when the flag is set on newer Android.
     */
    static boolean isServiceEnabled(Context context, boolean unused) {
        try {
            return context.getPackageManager().getServiceInfo(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"), 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    static boolean shouldRecheckService(String gmpAppId, String storedGmpAppId, String alternateAppId, String storedAlternateAppId) {
        return !TextUtils.equals(gmpAppId, storedGmpAppId) || !TextUtils.equals(alternateAppId, storedAlternateAppId);
    }

    void markInitialized() {
    }

    boolean isFastDebugEnabled(String packageName) {
        return false;
    }

    boolean hasPermission(String permission) {
        return getContext().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    boolean checkAppIds(String gmpAppId, String alternateAppId) {
        return !TextUtils.isEmpty(gmpAppId);
    }

    DataCollector getDataCollector() {
        return this.manager.getDataCollector();
    }
}
