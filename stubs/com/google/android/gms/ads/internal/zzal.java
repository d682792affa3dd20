// Stands in for the ad SDK's rewarded-video ad manager; it loads nothing.
package com.google.android.gms.ads.internal;

import com.google.android.gms.internal.ads.df;

public class zzal {
    public final zzbw state = new zzbw();

    public void onAdClicked() {
    }

    public void zzkf() {
    }

    public void zziw() {
    }

    public void zziv() {
    }

    public void zzb(df reward) {
    }

    public void i0() {
    }

    public void zzkg() {
    }
}
