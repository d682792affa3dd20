// Stands in for Play services' platform version checks.
package com.google.android.gms.common.util;

import android.os.Build;

public final class lPT2 {
    private lPT2() {
    }

    public static boolean private_() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean goto_() {
        return Build.VERSION.SDK_INT >= 19;
    }
}
