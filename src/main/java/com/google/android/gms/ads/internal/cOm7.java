/*
 * Runnable that reports a loaded ad event to the listener held in the manager's state, then passes
 * the event's protected_() value to the manager's while_.
 */
package com.google.android.gms.ads.internal;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.COm8;
import com.google.android.gms.internal.ads.ik;

final class cOm7 implements Runnable {
    private final zzbb manager;
    private final COm8 event;

    cOm7(zzbb manager, COm8 event) {
        this.manager = manager;
        this.event = event;
    }

    public final void run() {
        try {
            // With no throws_ listener set, nothing is reported and while_ is skipped.
            if (this.manager.state.throws_ != null) {
                this.manager.state.throws_.onAdLoaded(this.event);
                this.manager.while_(this.event.protected_());
            }
        } catch (RemoteException e) {
            ik.package__2("#007 Could not call remote method.", e);
        }
    }
}
