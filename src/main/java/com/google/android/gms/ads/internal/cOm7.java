package com.google.android.gms.ads.internal;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.COm8;
import com.google.android.gms.internal.ads.ik;

final class cOm7 implements Runnable {
    private final zzbb void__2;
    private final COm8 byte__2;

    cOm7(zzbb manager, COm8 event) {
        this.void__2 = manager;
        this.byte__2 = event;
    }

    public final void run() {
        try {
            if (this.void__2.transient_.throws_ != null) {
                this.void__2.transient_.throws_.catch__2(this.byte__2);
                this.void__2.while_(this.byte__2.protected_());
            }
        } catch (RemoteException e) {
            ik.package__2("#007 Could not call remote method.", e);
        }
    }
}
