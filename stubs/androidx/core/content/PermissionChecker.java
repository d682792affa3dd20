// Stand-in for androidx.core.content.PermissionChecker (androidx is not served here): the framework's permission
// check for this process.
package androidx.core.content;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public class PermissionChecker {

    public static final int PERMISSION_GRANTED = PackageManager.PERMISSION_GRANTED;

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
