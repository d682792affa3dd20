// Stands in for the ad SDK's flag definitions; each flag here is its own default value.
package com.google.android.gms.internal.ads;

public final class LPt5 {
    public static final Long U0 = 0L;
    public static final String T0 = "";

    private LPt5() {
    }
}
