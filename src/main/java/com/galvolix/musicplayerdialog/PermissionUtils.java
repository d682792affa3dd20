/*
 * Requests runtime permissions and checks the grant results that come back.
 */
package com.galvolix.musicplayerdialog;

import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionUtils {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean allGranted(int[] grantResults) {
        // An empty result array counts as not granted; otherwise every entry must be
        // PERMISSION_GRANTED.
        if (grantResults.length == 0) return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
