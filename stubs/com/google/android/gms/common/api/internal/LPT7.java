// Stands in for Play services' check of whether measurement is explicitly deactivated: it always is here.
package com.google.android.gms.common.api.internal;

public final class LPT7 {
    private LPT7() {
    }

    public static boolean byte__2() {
        return true;
    }
}
