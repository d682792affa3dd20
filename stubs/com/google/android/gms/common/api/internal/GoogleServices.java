// Stands in for Play services' check of whether measurement is explicitly deactivated: it always is here.
package com.google.android.gms.common.api.internal;

public final class GoogleServices {
    private GoogleServices() {
    }

    public static boolean isMeasurementExplicitlyDisabled() {
        return true;
    }
}
