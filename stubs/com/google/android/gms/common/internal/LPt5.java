// Stands in for Play services' argument and state checks (Preconditions), under the names its callers use.
package com.google.android.gms.common.internal;

public final class LPt5 {
    private LPt5() {
    }

    public static void byte__4(boolean state, Object message) {
        if (!state) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    public static <T> T catch__4(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
