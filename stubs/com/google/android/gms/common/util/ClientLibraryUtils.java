// Stands in for Play services' package utilities: whether a package is in the stopped state.
package com.google.android.gms.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class ClientLibraryUtils {
    private ClientLibraryUtils() {
    }

    public static boolean isPackageStopped(Context context, String packageName) {
        try {
            return (context.getPackageManager().getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
