package com.google.android.gms.ads.internal;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.ik;

final class lpt2 implements Runnable {
    private final zzbb void__2;
    private final com.google.android.gms.internal.ads.LPT6 byte__2;

    lpt2(zzbb manager, com.google.android.gms.internal.ads.LPT6 event) {
        this.void__2 = manager;
        this.byte__2 = event;
    }

    public final void run() {
        try {
            if (this.void__2.transient_.break_ != null) {
                this.void__2.transient_.break_.catch__2(this.byte__2);
                this.void__2.while_(this.byte__2.protected_());
            }
        } catch (RemoteException e) {
            ik.package__2("#007 Could not call remote method.", e);
        }
    }
}
