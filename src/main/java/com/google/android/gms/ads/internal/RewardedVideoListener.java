/*
 * Forwards each rewarded-video event to one manager method, with no logic of its own: click,
 * start, open, close, reward, leaving the application and completion. The reward object goes
 * through unchanged.
 */
package com.google.android.gms.ads.internal;

import com.google.android.gms.internal.ads.df;
import com.google.android.gms.internal.ads.qe;

final class RewardedVideoListener implements qe {
    private final zzal manager;

    RewardedVideoListener(zzal manager) {
        this.manager = manager;
    }

    public final void d0() {
        this.manager.onAdClicked();
    }

    public final void onRewardedVideoStarted() {
        this.manager.zzkf();
    }

    public final void onRewardedVideoAdOpened() {
        this.manager.zziw();
    }

    public final void onRewardedVideoAdClosed() {
        this.manager.zziv();
    }

    public final void onRewarded(df dfVar) {
        this.manager.zzb(dfVar);
    }

    public final void onRewardedVideoAdLeftApplication() {
        this.manager.i0();
    }

    public final void onRewardedVideoCompleted() {
        this.manager.zzkg();
    }

}
