// Stands in for the ad SDK's base ad manager; it loads nothing.
package com.google.android.gms.ads.internal;

public class zzx {
    public final zzbw state = new zzbw();

    public void void__3(Object adState) {
    }

    public void onAdClicked() {
    }
}
