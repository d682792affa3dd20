/*
 * Wraps a Context to answer package and permission questions through its PackageManager. Most
 * methods forward one call, while isCallerInstantApp and isPackageOwnedByUid choose a path by
 * platform version and by who is calling.
 */
package app.vendor.play.services.common.wrappers;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.google.android.gms.common.util.PlatformVersion;

/** A helper class for retrieving information about the packages that have been installed on the system. */
public class PackageHelper {
    private final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }

    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public CharSequence getApplicationLabel(String packageName) throws PackageManager.NameNotFoundException {
        // Resolves the package's ApplicationInfo with no flags first, so an unknown package throws
        // NameNotFoundException before any label is read.
        return this.context.getPackageManager().getApplicationLabel(this.context.getPackageManager().getApplicationInfo(packageName, 0));
    }

    public int checkCallerPermission(String permission) {
        // Returns the platform's granted or denied code for the current binder caller, or for this
        // process when no IPC call is in progress.
        return this.context.checkCallingOrSelfPermission(permission);
    }

    public int checkPackagePermission(String permission, String packageName) {
        return this.context.getPackageManager().checkPermission(permission, packageName);
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public final PackageInfo getPackageInfoWithSignatures(String str, int i, int i2) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(str, 64);
    }

    public boolean isCallerInstantApp() {
        // Outside a binder call the calling UID equals this process's UID, so the check falls back
        // to the cached InstantAppChecker answer for this app.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantAppChecker.isInstantApp(this.context);
        }
        // Below Android O, any other caller is reported as not instant.
        if (!PlatformVersion.isAtLeastO()) {
            return false;
        }
        String nameForUid = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
        // An unknown UID yields a null name, and so false.
        return nameForUid != null ? this.context.getPackageManager().isInstantApp(nameForUid) : false;
    }

    @TargetApi(19)
    public final boolean isPackageOwnedByUid(int uid, String packageName) {
        String[] packages;
        if (PlatformVersion.isAtLeastKitKat()) {
            try {
                ((AppOpsManager) this.context.getSystemService(Context.APP_OPS_SERVICE)).checkPackage(uid, packageName);
                return true;
            } catch (SecurityException e) {
                return false;
            }
        }
        // Before KitKat, ownership is found by scanning the UID's package list for an exact name
        // match; a null name or a null list gives false.
        packages = this.context.getPackageManager().getPackagesForUid(uid);
        if (packageName == null || packages == null) {
            return false;
        }
        for (String name : packages) {
            if (packageName.equals(name)) {
                return true;
            }
        }
        return false;
    }

    public final String[] getPackagesForUid(int uid) {
        return this.context.getPackageManager().getPackagesForUid(uid);
    }
}
