package com.google.android.gms.ads.internal;

public final class zzab {
    final zzx catch__2;

    public zzab(zzx owner) {
        this.catch__2 = owner;
    }
}
