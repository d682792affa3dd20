// Stands in for the ad SDK's click helper; it sends nothing.
package com.google.android.gms.ads.internal;

import com.google.android.gms.internal.ads.qp;

public final class zzas {
    private zzas() {
    }

    public static void catch__7(qp ad) {
    }
}
