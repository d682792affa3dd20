package com.google.android.gms.ads.internal;

import com.google.android.gms.internal.ads.df;
import com.google.android.gms.internal.ads.qe;

final class RewardedVideoListener implements qe {
    private final zzal byte__2;

    RewardedVideoListener(zzal manager) {
        this.byte__2 = manager;
    }

    public final void d0() {
        this.byte__2.onAdClicked();
    }

    public final void onRewardedVideoStarted() {
        this.byte__2.zzkf();
    }

    public final void onRewardedVideoAdOpened() {
        this.byte__2.zziw();
    }

    public final void onRewardedVideoAdClosed() {
        this.byte__2.zziv();
    }

    public final void catch__2(df dfVar) {
        this.byte__2.zzb(dfVar);
    }

    public final void onRewardedVideoAdLeftApplication() {
        this.byte__2.i0();
    }

    public final void onRewardedVideoCompleted() {
        this.byte__2.zzkg();
    }

}
