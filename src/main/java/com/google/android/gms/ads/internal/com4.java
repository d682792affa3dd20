package com.google.android.gms.ads.internal;

import com.google.android.gms.internal.ads.br;
import com.google.android.gms.internal.ads.gg;
import com.google.android.gms.internal.ads.vm0;

final class com4 implements br {
    private final zzal catch__2;
    private final gg byte__2;

    com4(zzal manager, gg adRequestInfo) {
        this.catch__2 = manager;
        this.byte__2 = adRequestInfo;
    }

    public final void catch__2() {
        new vm0(this.catch__2.transient_.zzsp, this.byte__2.byte__2.getView()).catch__7(this.byte__2.byte__2);
    }
}
