/*
 * Keeps one PackageHelper for the process. It is created on the first get call from that call's
 * context, using the application context when that is non-null; contexts passed on later calls are
 * ignored.
 */
package app.vendor.play.services.common.wrappers;

import android.content.Context;

public class PackageHelperHolder {
    private static PackageHelperHolder instance = new PackageHelperHolder();
    private PackageHelper helper = null;

    private final synchronized PackageHelper getOrCreateHelper(Context context) {
        if (this.helper == null) {
            if (context.getApplicationContext() != null) {
                context = context.getApplicationContext();
            }
            this.helper = new PackageHelper(context);
        }
        return this.helper;
    }

    public static PackageHelper get(Context context) {
        return instance.getOrCreateHelper(context);
    }
}
