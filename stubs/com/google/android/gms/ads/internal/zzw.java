// Stands in for the ad SDK's click recorder; it sends nothing.
package com.google.android.gms.ads.internal;

public class zzw {
    public void recordClick() {
    }
}
