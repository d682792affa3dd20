// Stands in for the ad SDK's native ad manager; it loads nothing.
package com.google.android.gms.ads.internal;

public class zzbb {
    public final zzbw state = new zzbw();

    public void while_(Object ad) {
    }
}
