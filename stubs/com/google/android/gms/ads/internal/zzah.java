// Stands in for the ad SDK's ad loader that takes an ad response under its lock; it loads nothing.
package com.google.android.gms.ads.internal;

import com.google.android.gms.internal.ads.qr0;

public class zzah {
    public final Object import_ = new Object();

    public void catch__3(qr0 adResponse, int errorCode) {
    }
}
