package com.google.android.gms.ads.internal;

import com.google.android.gms.internal.ads.ml;

final class cOm6 implements Runnable {
    private final zzay byte__2;
    private final Runnable void__2;

    cOm6(zzay owner, Runnable runnable) {
        this.byte__2 = owner;
        this.void__2 = runnable;
    }

    public final void run() {
        ml.catch__2.execute(() -> this.byte__2.catch__2(this.void__2));
    }
}
