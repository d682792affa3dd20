package com.google.android.gms.ads.internal;

final class lPt3 implements Runnable {
    private final zzx byte__2;

    lPt3(zzx owner) {
        this.byte__2 = owner;
    }

    public final void run() {
        this.byte__2.void__3(this.byte__2.transient_.zzbsu);
    }
}
