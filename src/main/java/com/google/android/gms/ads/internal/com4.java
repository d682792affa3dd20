/*
 * Callback whose catch__2 builds a vm0 from the manager's state.zzsp and the ad's view, then calls
 * catch__7 on it with that same ad.
 */
package com.google.android.gms.ads.internal;

import com.google.android.gms.internal.ads.br;
import com.google.android.gms.internal.ads.gg;
import com.google.android.gms.internal.ads.vm0;

final class com4 implements br {
    private final zzal manager;
    private final gg adRequestInfo;

    com4(zzal manager, gg adRequestInfo) {
        this.manager = manager;
        this.adRequestInfo = adRequestInfo;
    }

    public final void catch__2() {
        new vm0(this.manager.state.zzsp, this.adRequestInfo.ad.getView()).catch__7(this.adRequestInfo.ad);
    }
}
