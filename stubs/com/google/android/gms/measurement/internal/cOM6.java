// Stands in for the analytics service's log tag.
package com.google.android.gms.measurement.internal;

final class cOM6 {
    private cOM6() {
    }

    static String public_() {
        return "FA";
    }
}
