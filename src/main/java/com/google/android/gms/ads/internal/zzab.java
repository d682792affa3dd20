/*
 * Holds one zzx, set at construction and readable within this package.
 */
package com.google.android.gms.ads.internal;

public final class zzab {
    final zzx manager;

    public zzab(zzx owner) {
        this.manager = owner;
    }
}
