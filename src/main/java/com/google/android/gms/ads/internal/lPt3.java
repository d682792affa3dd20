/*
 * When run, calls the owner's void__3 with state.zzbsu as read then.
 */
package com.google.android.gms.ads.internal;

final class lPt3 implements Runnable {
    private final zzx owner;

    lPt3(zzx owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.void__3(this.owner.state.zzbsu);
    }
}
