/*
 * Deferred task: running it only submits a job to ml.catch__2, and that job passes the wrapped
 * runnable to the owner's catch__2.
 */
package com.google.android.gms.ads.internal;

import com.google.android.gms.internal.ads.ml;

final class cOm6 implements Runnable {
    private final zzay owner;
    private final Runnable runnable;

    cOm6(zzay owner, Runnable runnable) {
        this.owner = owner;
        this.runnable = runnable;
    }

    public final void run() {
        ml.catch__2.execute(() -> this.owner.catch__2(this.runnable));
    }
}
