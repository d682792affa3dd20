/*
 * Runnable that, when the manager's state has a break_ object, reports the event to it through
 * onAdLoaded and then passes the event's protected_() value to the manager's while_. With break_
 * null nothing happens. A RemoteException from these calls is logged, not thrown.
 */
package com.google.android.gms.ads.internal;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.ik;

final class lpt2 implements Runnable {
    private final zzbb manager;
    private final com.google.android.gms.internal.ads.LPT6 event;

    lpt2(zzbb manager, com.google.android.gms.internal.ads.LPT6 event) {
        this.manager = manager;
        this.event = event;
    }

    public final void run() {
        try {
            if (this.manager.state.break_ != null) {
                this.manager.state.break_.onAdLoaded(this.event);
                this.manager.while_(this.event.protected_());
            }
        } catch (RemoteException e) {
            ik.package__2("#007 Could not call remote method.", e);
        }
    }
}
