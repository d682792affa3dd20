/*
 * Runnable that hands a loaded custom template ad to the listener the zzp manager's state maps to
 * that ad's template id.
 */
package com.google.android.gms.ads.internal;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.PRn;
import com.google.android.gms.internal.ads.ik;

final class lpT7 implements Runnable {
    private final zzp manager;
    private final PRn customTemplateAd;

    lpT7(zzp manager, PRn customTemplateAd) {
        this.manager = manager;
        this.customTemplateAd = customTemplateAd;
    }

    public final void run() {
        try {
            // The map lookup happens when the task runs, so it uses the listeners registered at
            // that moment.
            this.manager.state.customTemplateAdListeners.get(this.customTemplateAd.getCustomTemplateId()).onAdLoaded(this.customTemplateAd);
        } catch (RemoteException e) {
            // Remote failures are logged and not rethrown.
            ik.package__2("#007 Could not call remote method.", e);
        }
    }
}
