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

    public PackageInfo getPackageInfo2(String str, int i) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(str, i);
    }

    public CharSequence getApplicationLabel2(String str) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationLabel(this.context.getPackageManager().getApplicationInfo(str, 0));
    }

    public int checkCallerPermission(String str) {
        return this.context.checkCallingOrSelfPermission(str);
    }

    public int checkPackagePermission(String str, String str2) {
        return this.context.getPackageManager().checkPermission(str, str2);
    }

    public ApplicationInfo getApplicationInfo2(String str, int i) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(str, i);
    }

    public final PackageInfo getPackageInfoWithSignatures(String str, int i, int i2) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(str, 64);
    }

    public boolean isCallerInstantApp() {
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantAppChecker.isInstantApp2(this.context);
        }
        if (!PlatformVersion.isAtLeastO()) {
            return false;
        }
        String nameForUid = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
        return nameForUid != null ? this.context.getPackageManager().isInstantApp(nameForUid) : false;
    }

    @TargetApi(19)
    public final boolean isPackageOwnedByUid(int uid, String packageName) {
        String[] packages;
        if (PlatformVersion.isAtLeastKitKat()) {
            try {
                ((AppOpsManager) this.context.getSystemService("appops")).checkPackage(uid, packageName);
                return true;
            } catch (SecurityException e) {
                return false;
            }
        }
        packages = this.context.getPackageManager().getPackagesForUid(uid);
        if (packageName == null || packages == null) {
            return false;
        }
        for (String equals : packages) {
            if (packageName.equals(equals)) {
                return true;
            }
        }
        return false;
    }

    public final String[] getPackagesForUid2(int uid) {
        return this.context.getPackageManager().getPackagesForUid(uid);
    }
}
