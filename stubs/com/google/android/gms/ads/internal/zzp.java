// Stands in for the ad SDK's custom-template ad manager; it loads nothing.
package com.google.android.gms.ads.internal;

public class zzp {
    public final zzbw state = new zzbw();
}
