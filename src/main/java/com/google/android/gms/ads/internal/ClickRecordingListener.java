package com.google.android.gms.ads.internal;

import android.view.View;

import com.google.android.gms.internal.ads.rf;

final class ClickRecordingListener implements View.OnClickListener {
    private final LPt3 void__2;
    private final zzw byte__2;

    ClickRecordingListener(LPt3 holder, zzw tracker) {
        this.void__2 = holder;
        this.byte__2 = tracker;
    }

    public final void onClick(View view) {
        this.byte__2.recordClick();
        rf callback = this.void__2.void__2;
        if (callback != null) {
            callback.void__2();
        }
    }
}
