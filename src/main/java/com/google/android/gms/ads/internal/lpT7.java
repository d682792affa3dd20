package com.google.android.gms.ads.internal;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.PRn;
import com.google.android.gms.internal.ads.ik;

final class lpT7 implements Runnable {
    private final zzp void__2;
    private final PRn byte__2;

    lpT7(zzp manager, PRn customTemplateAd) {
        this.void__2 = manager;
        this.byte__2 = customTemplateAd;
    }

    public final void run() {
        try {
            this.void__2.transient_.instanceof_.get(this.byte__2.getCustomTemplateId()).catch__2(this.byte__2);
        } catch (RemoteException e) {
            ik.package__2("#007 Could not call remote method.", e);
        }
    }
}
