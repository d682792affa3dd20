package com.google.android.gms.ads.internal;

import android.view.View;

import com.google.android.gms.internal.ads.rf;

final class ClickRecordingListener implements View.OnClickListener {
    private final LPt3 holder;
    private final zzw tracker;

    ClickRecordingListener(LPt3 holder, zzw tracker) {
        this.holder = holder;
        this.tracker = tracker;
    }

    public final void onClick(View view) {
        this.tracker.recordClick();
        rf callback = this.holder.clickCallback;
        if (callback != null) {
            callback.void__2();
        }
    }
}
